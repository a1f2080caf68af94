// Stand-in for the IDE host: com.intellij.util, plain, called members only.
package com.intellij.util;

@FunctionalInterface
public interface ThrowableRunnable<T extends Throwable> {
  void run() throws T;
}
