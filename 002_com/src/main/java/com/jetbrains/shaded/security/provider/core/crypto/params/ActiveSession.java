package com.jetbrains.shaded.security.provider.core.crypto.params;

/** An RSA private key with its CRT factors. */
public class ActiveSession extends RsaKeyParameters {
}
