// Stand-in for the IDE host: com.intellij.util.ui.accessibility, plain, called members only.
package com.intellij.util.ui.accessibility;

/** Announcements to screen readers; this host has none attached. */
public final class AccessibleAnnouncerUtil {
  private AccessibleAnnouncerUtil() {
  }

  public static boolean isAnnouncingAvailable() {
    return false;
  }

  /** Nothing to announce to: no screen reader is attached. */
  public static void announce(java.awt.Component component, String message, boolean interrupt) {
  }
}
