package com.intellij.ide.V.W;

/** A licence handler of a session, on its connection. */
public class L implements com.intellij.ide.V.q<Object> {
  private final com.intellij.ide.V.w source;
  private final A_ owner;

  public L(long key, com.intellij.ide.V.w source, A_ owner) {
    this.source = source;
    this.owner = owner;
  }
}
