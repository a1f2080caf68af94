/*
 * Immutable holder for one RSA key, set once in the constructor: a flag for private or public, the
 * modulus and the exponent.
 */
package com.jetbrains.security.model.shaded.crypto.params.rsa;

import java.math.BigInteger;

/** An RSA key: modulus and exponent, private or public. */
public class RsaKeyParameters {
  private final boolean isPrivate;
  private final BigInteger modulus;
  private final BigInteger exponent;

  public RsaKeyParameters(boolean isPrivate, BigInteger modulus, int keyHigh, char keyMid, short keyLow, BigInteger exponent) {
    this.isPrivate = isPrivate;
    this.modulus = modulus;
    this.exponent = exponent;
  }
}
