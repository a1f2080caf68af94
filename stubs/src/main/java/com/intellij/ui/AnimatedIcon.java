// Stand-in for the IDE host: com.intellij.ui, plain, called members only.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

/** An animated icon; the host here draws a blank placeholder. */
public class AnimatedIcon implements Icon {
  @Override
  public void paintIcon(Component component, Graphics graphics, int x, int y) {
  }

  @Override
  public int getIconWidth() {
    return 16;
  }

  @Override
  public int getIconHeight() {
    return 16;
  }

  /** The default progress spinner. */
  public static class Default extends AnimatedIcon {
    public static final Default INSTANCE = new Default();
  }
}
