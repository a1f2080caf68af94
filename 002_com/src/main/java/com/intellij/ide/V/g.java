package com.intellij.ide.V;

/** Flow guard: the marker stays null on the normal path. */
public class g {
  private static String marker;

  public static String A() {
    return marker;
  }

  public static void A(String value) {
    marker = value;
  }
}
