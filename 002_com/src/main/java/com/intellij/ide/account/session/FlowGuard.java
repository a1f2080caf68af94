package com.intellij.ide.account.session;

/** Flow guard of the shared project state: the token stays null on the normal path. */
final class FlowGuard {
  private static String token;

  private FlowGuard() {
  }

  static String token() {
    return token;
  }
}
