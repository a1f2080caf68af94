// Stand-in for the IDE host: com.intellij.ui, plain, called members only.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

/** Icons drawn on top of each other, each shifted right by its offset. */
public class LayeredIcon implements Icon {
  private final Icon[] icons;
  private final int[] xs;

  public LayeredIcon(int layers) {
    icons = new Icon[layers];
    xs = new int[layers];
  }

  /** Puts the icon on the layer, shifted right by the given width. */
  public void setIcon(Icon icon, int layer, int shift) {
    icons[layer] = icon;
    xs[layer] = shift;
  }

  @Override
  public void paintIcon(Component component, Graphics graphics, int x, int y) {
    for (int i = 0; i < icons.length; i++) {
      if (icons[i] != null) icons[i].paintIcon(component, graphics, x + xs[i], y);
    }
  }

  @Override
  public int getIconWidth() {
    int width = 0;
    for (int i = 0; i < icons.length; i++) if (icons[i] != null) width = Math.max(width, xs[i] + icons[i].getIconWidth());
    return width;
  }

  @Override
  public int getIconHeight() {
    int height = 0;
    for (int i = 0; i < icons.length; i++) if (icons[i] != null) height = Math.max(height, icons[i].getIconHeight());
    return height;
  }
}
