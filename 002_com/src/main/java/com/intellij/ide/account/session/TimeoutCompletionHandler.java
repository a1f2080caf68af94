package com.intellij.ide.account.session;

/** A completion handler that handles nothing itself and waits the given time. */
final class TimeoutCompletionHandler<R> implements CompletionHandler<R> {
  private final long timeoutMillis;

  TimeoutCompletionHandler(long timeoutMillis) {
    this.timeoutMillis = timeoutMillis;
  }

  @Override
  public boolean handle(R response, Throwable error) {
    return false;
  }

  @Override
  public long timeoutMillis(long now, boolean forced) {
    return timeoutMillis;
  }
}
