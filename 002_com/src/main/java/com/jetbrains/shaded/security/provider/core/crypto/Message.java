package com.jetbrains.shaded.security.provider.core.crypto;

/** Parameters handed to a cipher engine. */
public interface Message {
}
