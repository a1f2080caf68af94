package com.intellij.ide.V.V;

/** The companion of a licence flow: its provider, dialog state and product. */
public class O {
  private final com.intellij.ide.V.t.P provider;
  private final AE state;
  private final com.intellij.ide.V.f product;

  public O(com.intellij.ide.V.t.P provider, AE state, long key, com.intellij.ide.V.f product) {
    this.provider = provider;
    this.state = state;
    this.product = product;
  }
}
