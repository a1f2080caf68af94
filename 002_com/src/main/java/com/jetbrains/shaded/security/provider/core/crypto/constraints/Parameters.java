package com.jetbrains.shaded.security.provider.core.crypto.constraints;

import com.jetbrains.shaded.security.provider.core.crypto.Mode;
import com.jetbrains.shaded.security.provider.core.crypto.params.RsaKeyParameters;

/** What a cipher engine is set up with: algorithm, security strength, key and mode. */
public final class Parameters {
  private final String algorithm;
  private final int strength;
  private final RsaKeyParameters key;
  private final Mode mode;

  public Parameters(String algorithm, int strength, RsaKeyParameters key, long token, Mode mode) {
    this.algorithm = algorithm;
    this.strength = strength;
    this.key = key;
    this.mode = mode;
  }
}
