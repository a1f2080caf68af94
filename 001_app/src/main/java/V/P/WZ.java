package V.P;

import java.awt.geom.Point2D;

/**
 * A handler type of the default view configuration: the intersection test. Tells whether the
 * rectangle meets the view, in place of its frame, and puts a common point into at.
 */
public interface WZ {
  boolean intersects(app.view.paint.ViewFactory view, double x, double y, double width, double height, Point2D at);
}
