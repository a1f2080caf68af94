package com.intellij.ide.V.W;

/** A licence handler of a session, on its connection. */
public class F implements com.intellij.ide.V.q<Object> {
  private final com.intellij.ide.V.w source;
  private final A_ owner;

  public F(A_ owner, long key, com.intellij.ide.V.w source) {
    this.source = source;
    this.owner = owner;
  }
}
