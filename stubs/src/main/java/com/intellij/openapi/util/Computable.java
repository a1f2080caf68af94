// Stand-in for the IDE host: com.intellij.openapi.util, plain, called members only.
package com.intellij.openapi.util;

@FunctionalInterface
public interface Computable<T> {
  T compute();
}
