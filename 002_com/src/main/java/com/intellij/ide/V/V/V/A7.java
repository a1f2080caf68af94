package com.intellij.ide.V.V.V;

/** A key of an observable dialog property. Its static guards keep the values of the normal path. */
public class A7<T> {
  private static boolean flag;

  static boolean V() {
    return true;
  }

  static boolean A() {
    return flag;
  }

  static void A(boolean value) {
    flag = value;
  }
}
