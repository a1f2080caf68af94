package com.intellij.ide.V.V;

/** Flow guard of the licence dialogs: it stays null on the normal path. */
public final class R {
  private static int[] guard;

  private R() {
  }

  public static int[] A() {
    return guard;
  }

  public static void A(int[] value) {
    guard = value;
  }
}
