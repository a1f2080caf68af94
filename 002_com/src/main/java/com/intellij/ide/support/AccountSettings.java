package com.intellij.ide.support;

/** Flow guard of the codec: the state stays null on the normal path. */
public final class AccountSettings {
  private static String state;

  private AccountSettings() {
  }

  public static String getState() {
    return state;
  }

  public static void setState(String value) {
    state = value;
  }
}
