package com.intellij.ide.account;

/** Settings of the account core; its session id is a flow guard that stays null on the normal path. */
public class AccountSettings {
  private static String sessionId;

  public static String getSessionId() {
    return sessionId;
  }

  public static void update(String value) {
    sessionId = value;
  }
}
