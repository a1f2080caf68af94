package app.view.paint;

import java.awt.Graphics2D;

/**
 * Paints one element of a graph.
 */
public abstract class Realizer {
  public abstract void paint(Graphics2D gfx);
}
