package com.jetbrains.config.xml;

/** An option of the token signature check. */
public enum VerificationOption {
}
