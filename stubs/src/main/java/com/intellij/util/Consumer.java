// Stand-in for the IDE host: com.intellij.util, plain, called members only.
package com.intellij.util;

public interface Consumer<T> {
  void consume(T t);
}
