package com.intellij.ide.V.A;

/** The source of a licence session: its path. */
public class A {
  private final String path;

  public A(long key, String path) {
    this.path = path;
  }
}
