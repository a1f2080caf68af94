package com.intellij.ide.V.W;

import kotlinx.coroutines.Deferred;

/** A licence session of the core: per host or per project. Its guard stays null on the normal path. */
public abstract class A_ {
  private static String guard;
  private final VU values;

  protected A_(long key, VU values) {
    this.values = values;
  }

  static String t() {
    return guard;
  }

  protected abstract boolean F(long key);

  public abstract com.intellij.ide.V.N A_3(long key);

  public abstract com.intellij.ide.V.u A_4(long key);

  public abstract String V_3(long key);

  public abstract com.intellij.ide.V.w A_7(long key);

  protected abstract boolean d(long key);

  public abstract void A(com.intellij.ide.V.d descriptorType, long key);

  protected abstract void W_3(long key);

  protected abstract void V(int keyHigh, char keyMid, short keyLow);

  public Deferred A_13(int keyHigh, char keyMid, short keyLow) {
    return null;
  }

  protected void A_10(long key) {
  }
}
