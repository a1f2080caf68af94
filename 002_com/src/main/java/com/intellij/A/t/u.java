/*
 * Endpoint lookups keyed by long; equals and hashCode are redeclared because t compares and hashes
 * endpoints.
 */
package com.intellij.A.t;

import java.net.InetSocketAddress;

public interface u {
  InetSocketAddress A_3(long t);

  String A_4(long t);

  boolean A(long t);

  @Override
  boolean equals(Object obj);

  @Override
  int hashCode();
}
