/*
 * Holds an axis-parallel rectangle and tests it against other rectangles and line segments.
 */
package app.geom;

import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * An axis-parallel rectangle; rectangles that only touch do not intersect.
 */
public class Rect {
  private final double x;
  private final double y;
  private final double width;
  private final double height;

  public Rect(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getWidth() {
    return width;
  }

  public double getHeight() {
    return height;
  }

  public boolean intersects(Rect r) {
    // The strict comparisons exclude shared edges. For (0,0,10,10) and (10,0,5,5), the test 10 <
    // 10 fails, so the result is false.
    return x < r.x + r.width && r.x < x + width && y < r.y + r.height && r.y < y + height;
  }

  public boolean intersectsLine(Line line) {
    // Rebuilds both shapes as java.awt.geom objects on each call; a segment lying wholly inside
    // counts as intersecting.
    return new Rectangle2D.Double(x, y, width, height).intersectsLine(new Line2D.Double(line.x, line.y, line.x2, line.y2));
  }
}
