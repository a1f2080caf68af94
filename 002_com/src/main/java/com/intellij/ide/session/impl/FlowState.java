package com.intellij.ide.session.impl;

/** Flow guards of the session data: get() is non-zero and getForFilter() zero on the normal path. */
final class FlowState {
  private FlowState() {
  }

  static int get() {
    return 1;
  }

  static int getForFilter() {
    return 0;
  }
}
