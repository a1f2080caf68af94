package com.jetbrains.crypto.codec;

/** Flow guard of the codec: get() is non-zero and getAlternate() zero on the normal path. */
final class FlowFlags {
  private static int flags = 1;

  private FlowFlags() {
  }

  static int get() {
    return flags;
  }

  static void set(int value) {
    flags = value;
  }

  static int getAlternate() {
    return 0;
  }
}
