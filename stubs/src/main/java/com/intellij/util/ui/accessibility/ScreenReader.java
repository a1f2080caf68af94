// Stand-in for the IDE host: com.intellij.util.ui.accessibility, plain, called members only.
package com.intellij.util.ui.accessibility;

/** Whether a screen reader is in use: one is when the system property says so. */
public final class ScreenReader {
  private ScreenReader() {
  }

  public static boolean isActive() {
    return Boolean.getBoolean("ide.support.screenreader");
  }
}
