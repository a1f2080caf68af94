package com.intellij.ide.account.util;

import com.intellij.openapi.application.Application;
import java.util.function.Consumer;

/** Once the application is ready, hands it to the consumer, then runs the runnable. */
public class ConsumerCallback implements AppCallback {
  private final Consumer consumer;
  private final Runnable runnable;

  public ConsumerCallback(Consumer consumer, Runnable runnable) {
    this.consumer = consumer;
    this.runnable = runnable;
  }

  @Override
  public void onReady(Application application) {
    consumer.accept(application);
    runnable.run();
  }
}
