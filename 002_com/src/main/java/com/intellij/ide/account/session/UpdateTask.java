package com.intellij.ide.account.session;

import com.intellij.ide.V.V.DisposableTarget;
import java.util.concurrent.Future;

/** Hands a finished update to its target; scheduled on the event dispatch thread. */
public class UpdateTask implements Runnable {
  private final Future future;
  private final DisposableTarget target;

  public UpdateTask(Future future, DisposableTarget target) {
    this.future = future;
    this.target = target;
  }

  @Override
  public void run() {
    target.update(future);
  }
}
