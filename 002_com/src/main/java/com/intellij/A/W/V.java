/*
 * Declares lookups that each take a long key and return labels, strings, dates, flags or an int,
 * plus two overloads that take separate int, char and short parts.
 */
package com.intellij.A.W;

import com.intellij.openapi.util.NlsContexts;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

public interface V {
  @NlsContexts.Label
  @Nullable
  String G(long t);

  String W(long t);

  boolean G_2(long t);

  @Nullable Date V_4(long t);

  String t_3(long t);

  boolean W(int n, char ch, short s);

  boolean t(long t);

  boolean A_3(long t);

  boolean B(long t);

  boolean V(long t);

  boolean P(long t);

  int A(long t);

  Date t(int n, char ch, short s);
}
