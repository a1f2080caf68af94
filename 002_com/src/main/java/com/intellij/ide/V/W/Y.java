package com.intellij.ide.V.W;

/** A licence handler of a session, on its connection. */
public class Y implements com.intellij.ide.V.q<Object> {
  private final com.intellij.ide.V.w source;
  private final A_ owner;

  public Y(com.intellij.ide.V.w source, A_ owner, long key) {
    this.source = source;
    this.owner = owner;
  }
}
