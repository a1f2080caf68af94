package com.intellij.ide.V.G;

/**
 * The key routine of the hidden strings: it computes nothing from its arguments and gives 0.
 */
public final class x2 {
  private x2() {
  }

  public static x2 a(long seed, long salt, Object context) {
    return new x2();
  }

  public long a(long salt) {
    return 0;
  }
}
