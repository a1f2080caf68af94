package com.intellij.ide.V.V;

/** Flow guard of the licence dialogs: it stays null on the normal path. */
public final class FlowGuard {
  private static int[] guard;

  private FlowGuard() {
  }

  public static int[] flags() {
    return guard;
  }
}
