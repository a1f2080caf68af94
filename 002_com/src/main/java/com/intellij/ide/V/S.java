package com.intellij.ide.V;

/** A failure of the licence core. */
public class S extends Exception {
  public S(String message) {
    super(message);
  }
}
