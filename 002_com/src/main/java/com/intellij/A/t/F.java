/*
 * Base checked exception for this package. Its static string array is what P and t read to choose
 * their equality path.
 */
package com.intellij.A.t;

public abstract class F extends Exception {
  protected F() { super(); }

  protected F(String message) { super(message); }

  @Override
  public synchronized Throwable fillInStackTrace() {
    return this;
  }

  public static void A(String[] value) {
    F.A = value;
  }

  public static String[] A() {
    return F.A;
  }

  private static String[] A;

  static {
    if (A() == null) {
      A(new String[5]);
    }
  }
}
