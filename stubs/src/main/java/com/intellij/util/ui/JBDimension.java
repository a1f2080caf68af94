// Stand-in for the IDE host: com.intellij.util.ui, plain, called members only.
package com.intellij.util.ui;

import java.awt.Dimension;

/** A size scaled to the screen; the host here scales by 1. */
public class JBDimension extends Dimension {
  public JBDimension(int width, int height) {
    super(width, height);
  }
}
