/*
 * Implementations paint a given port onto a graphics context and hit-test it against a point or a
 * rectangle.
 */
package app.view.paint;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * How ports are painted and hit-tested.
 */
public interface PortStyle {
  void paintPort(Port port, Graphics2D gfx);

  boolean containsPoint(Port port, double x, double y);

  boolean intersects(Port port, double x, double y, double w, double h, Point2D pi);
}
