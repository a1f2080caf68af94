// Stand-in for the IDE host: com.intellij.util, plain, called members only.
package com.intellij.util;

@FunctionalInterface
public interface ThrowableConsumer<T, E extends Throwable> {
  void consume(T t) throws E;
}
