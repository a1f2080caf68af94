package com.intellij.ide.settings;

/** Flow guard of the prime test: the value stays null on the normal path. */
public final class AccountSettings {
  private static String value;

  private AccountSettings() {
  }

  public static void update(String newValue) {
    value = newValue;
  }
}
