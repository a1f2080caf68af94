package com.jetbrains.crypto.primes;

/** Outcome of a probable-prime test; its guard flags stay null on the normal path. */
public class PrimeResult {
  private static int[] guardFlags;

  static int[] guardFlags() {
    return guardFlags;
  }
}
