package com.jetbrains.shaded.security.provider.core.crypto.params;

import com.jetbrains.shaded.security.provider.core.crypto.Message;

/** An RSA key. */
public class RsaKeyParameters implements Message {
}
