package com.intellij.ide.V.W;

import java.util.function.Supplier;

/** The values of a licence session, supplied on demand. */
public class VU {
  private final Supplier<?> values;

  public VU(Supplier<?> values) {
    this.values = values;
  }
}
