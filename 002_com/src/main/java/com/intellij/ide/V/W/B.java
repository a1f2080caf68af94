package com.intellij.ide.V.W;

/** A licence handler of a session's connection. */
public class B implements com.intellij.ide.V.q<Object> {
  private final com.intellij.ide.V.w source;

  public B(int keyHigh, com.intellij.ide.V.w source, char keyMid, short keyLow) {
    this.source = source;
  }
}
