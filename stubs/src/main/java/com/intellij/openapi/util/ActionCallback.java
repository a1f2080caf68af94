// Stand-in for the IDE host: com.intellij.openapi.util, plain, called members only.
package com.intellij.openapi.util;

/** The end of an operation: done, rejected, or not yet; DONE and REJECTED have ended so. */
public final class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback(true, false);
  public static final ActionCallback REJECTED = new ActionCallback(false, true);

  private volatile boolean done;
  private volatile boolean rejected;

  public ActionCallback() {
  }

  private ActionCallback(boolean done, boolean rejected) {
    this.done = done;
    this.rejected = rejected;
  }

  public void setDone() {
    done = true;
  }

  public void setRejected() {
    rejected = true;
  }

  public boolean isDone() {
    return done;
  }

  public boolean isRejected() {
    return rejected;
  }
}
