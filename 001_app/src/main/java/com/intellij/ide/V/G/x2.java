package com.intellij.ide.V.G;

/**
 * Holds a key packed from two seeds; the key it gives is that value mixed with a salt. It decodes
 * nothing itself.
 */
public final class x2 {
  private final long packed;

  private x2(long packed) {
    this.packed = packed;
  }

  public static x2 a(long seed, long salt, Object context) {
    return new x2(seed ^ salt);
  }

  public long a(long salt) {
    return packed ^ salt;
  }
}
