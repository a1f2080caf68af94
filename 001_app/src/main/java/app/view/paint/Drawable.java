package app.view.paint;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something painted on a canvas in world coordinates.
 */
public interface Drawable {
  void paint(Graphics2D gfx);

  Rectangle getBounds();
}
