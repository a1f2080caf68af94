// Stand-in for the IDE host: com.intellij.openapi.util, plain, called members only.
package com.intellij.openapi.util;

import java.util.function.Predicate;

public final class Predicates {
  private Predicates() {
  }

  public static <T> Predicate<T> alwaysTrue() {
    return t -> true;
  }
}
