package com.intellij.ide.V.V;

import com.intellij.ide.V.A.A;
import com.intellij.ide.V.N;

/** The presenter of a licence session's source. */
public class Al extends N {
  private final A source;

  public Al(long key, A source) {
    this.source = source;
  }
}
