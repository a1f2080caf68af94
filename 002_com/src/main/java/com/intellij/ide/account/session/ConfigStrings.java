package com.intellij.ide.account.session;

/** Flow guard of the session guard: the value stays null on the normal path. */
final class ConfigStrings {
  private static String value;

  private ConfigStrings() {
  }

  static String value() {
    return value;
  }
}
