/*
 * Declares handler calls keyed by longs or int, char and short parts, throwing Y, d, q or
 * Exception.
 */
package com.intellij.A.t;

public interface G {
  void A(int n, char ch, W processor, short s) throws Y, d;

  void A(long t, com.intellij.A.A.t session) throws q;

  void A(long t, t message) throws Exception;

  boolean A(long t);

  void A(int n, char ch, short s);
}
