// Stand-in for the IDE host: com.intellij.util.ui, plain, called members only.
package com.intellij.util.ui;

import java.lang.reflect.InvocationTargetException;
import javax.swing.SwingUtilities;

/** Runs tasks on the event dispatch thread. */
public final class EdtInvocationManager {
  private EdtInvocationManager() {
  }

  /** Runs the task on the event dispatch thread and waits for it; at once when already there. */
  public static void invokeAndWaitIfNeeded(Runnable task) {
    if (SwingUtilities.isEventDispatchThread()) {
      task.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(task);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    } catch (InvocationTargetException e) {
      throw new RuntimeException(e.getCause());
    }
  }
}
