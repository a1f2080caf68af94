/*
 * Single-method callback, passed to G's first method, that receives an int, a session, a u, a char
 * and a short.
 */
package com.intellij.A.t;

public interface W {
  void A(int outerN, com.intellij.A.A.t lease, u endpoint, char ch, short s) throws Exception;
}
