package com.jetbrains.config.xml;

/** Flow guard of the config parser: get() is non-zero on the normal path. */
final class FlowFlag {
  private FlowFlag() {
  }

  static int get() {
    return 1;
  }
}
