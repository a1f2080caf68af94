package com.jetbrains.codeWithMe.crypto;

/** Flow guard of the modular arithmetic: the flags stay null on the normal path. */
final class ControlFlags {
  private static String[] flags;

  private ControlFlags() {
  }

  static String[] current() {
    return flags;
  }
}
