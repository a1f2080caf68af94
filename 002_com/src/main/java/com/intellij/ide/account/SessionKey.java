package com.intellij.ide.account;

/** The key of a session in a product's registry. */
public class SessionKey {
}
