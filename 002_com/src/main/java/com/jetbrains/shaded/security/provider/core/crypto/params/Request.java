package com.jetbrains.shaded.security.provider.core.crypto.params;

import com.jetbrains.shaded.security.provider.core.crypto.Message;

/** Parameters that carry other parameters. */
public class Request implements Message {
}
