package com.intellij.ide.account.session;

/** Flow guard of the JSON visitor: the marker stays null on the normal path. */
final class SessionGuard {
  private static String marker;

  private SessionGuard() {
  }

  static String marker() {
    return marker;
  }
}
