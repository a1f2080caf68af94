/*
 * Supplies B instances by long key, each of which may throw Y, plus a non-null list.
 */
package com.intellij.A.t;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface V {
  B A_3(long t) throws Y;

  B V(long t) throws Y;

  @NotNull List A(long t);
}
