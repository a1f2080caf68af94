/*
 * Holds an immutable pair of double coordinates, readable through the public final fields or the
 * getters.
 */
package V.geom;

/**
 * An immutable point.
 */
public class Point {
  public static final Point ORIGIN = new Point(0, 0);

  public final double x;
  public final double y;

  public Point(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }
}
