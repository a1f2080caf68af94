package com.intellij.A.t;

public interface B {
  void A(t message, long t);

  t A(int n, char ch, short s) throws I, L;

  void V(long t);

  void A_3(long t) throws InterruptedException;

  u A(long t);
}
