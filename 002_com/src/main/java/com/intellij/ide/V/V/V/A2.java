package com.intellij.ide.V.V.V;

import java.util.concurrent.CompletionStage;

/** The operations of a licence flow step. */
interface A2 {
  CompletionStage<Void> V();

  void G();

  void B();

  void P();

  void Y(int keyHigh, char keyMid, short keyLow);

  void F();

  void d(long key);

  void g(long key);
}
