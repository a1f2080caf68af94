package com.jetbrains.config.xml;

/** Flow guard of the XML mapper: primary() is zero and secondary() non-zero on the normal path. */
final class RuntimeFlags {
  private RuntimeFlags() {
  }

  static int primary() {
    return 0;
  }

  static int secondary() {
    return 1;
  }
}
