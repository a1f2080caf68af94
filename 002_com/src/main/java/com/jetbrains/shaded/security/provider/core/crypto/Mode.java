package com.jetbrains.shaded.security.provider.core.crypto;

/** What a cipher engine is used for. */
public final class Mode {
}
