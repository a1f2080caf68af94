package com.intellij.ide.V.V;

/** Flow guard of the licence dialogs: it stays null on the normal path. */
public final class NotificationHub {
  private static int[] guard;

  private NotificationHub() {
  }

  public static int[] getState() {
    return guard;
  }
}
