// Stand-in for the IDE host: com.intellij.ui.scale, plain, called members only.
package com.intellij.ui.scale;

/** The scale of the screen; the host here scales by 1. */
public final class ScaleContext {
  public static ScaleContext create() {
    return new ScaleContext();
  }
}
