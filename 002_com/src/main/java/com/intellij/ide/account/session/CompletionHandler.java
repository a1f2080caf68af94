/*
 * Callback contract that takes a response or an error, each possibly null, and returns a boolean;
 * it has a default timeout.
 */
package com.intellij.ide.account.session;

import org.jetbrains.annotations.Nullable;

public interface CompletionHandler<R> {
  boolean handle(@Nullable R response, @Nullable Throwable error);

  /**
   * Ignores both arguments and always returns 50,000 milliseconds unless overridden.
   */
  default long timeoutMillis(long now, boolean forced) {
    return 50_000L;
  }

  static <R> CompletionHandler<R> withTimeout(long t) {
    return new TimeoutCompletionHandler<>(t);
  }

  private static boolean neverHandles(Object response, Throwable error) {
    return false;
  }
}
