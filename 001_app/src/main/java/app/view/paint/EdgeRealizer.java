/*
 * Strokes the path handed to its constructor, using the current colour and stroke of gfx.
 */
package app.view.paint;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Paints an edge along its path.
 */
public class EdgeRealizer extends Realizer {
  final GeneralPath path;

  public EdgeRealizer(GeneralPath path) {
    this.path = path;
  }

  public void paint(Graphics2D gfx) {
    gfx.draw(path);
  }
}
