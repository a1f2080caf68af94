package com.intellij.ide.V.W;

import java.util.List;

/** A licence request: its session, options and handler chain. */
public class AD {
  private final com.intellij.ide.V.V.o session;
  private final Aa options;
  private final List chain;

  public AD(com.intellij.ide.V.V.o session, Aa options, long key, List chain) {
    this.session = session;
    this.options = options;
    this.chain = chain;
  }
}
