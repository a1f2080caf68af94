// Stand-in for the IDE host: com.intellij.openapi.util, plain, called members only.
package com.intellij.openapi.util;

/** The end of an operation; DONE has ended. */
public final class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback();

  private ActionCallback() {
  }
}
