package app.geom;

/**
 * A line segment from (x, y) to (x2, y2).
 */
public class Line {
  final double x;
  final double y;
  final double x2;
  final double y2;

  public Line(double x, double y, double x2, double y2) {
    this.x = x;
    this.y = y;
    this.x2 = x2;
    this.y2 = y2;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getX2() {
    return x2;
  }

  public double getY2() {
    return y2;
  }
}
