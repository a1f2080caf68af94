package com.intellij.ide.account.util;

import com.intellij.ide.AppLifecycleListener;
import java.util.List;

/** Runs the runnable when the application closes. */
public class ShutdownListener implements AppLifecycleListener {
  private final Runnable runnable;

  public ShutdownListener(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void appFrameCreated(List<String> commandLineArgs) {
  }

  @Override
  public void appClosing() {
    runnable.run();
  }
}
