/*
 * Holds a rectangle as a top left corner plus width and height in public final doubles; the second
 * constructor copies another rectangle's four values.
 */
package V.geometry;

/**
 * A rectangle: its top left corner and size.
 */
public class Bounds {
  public final double x;
  public final double y;
  public final double width;
  public final double height;

  public Bounds(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public Bounds(Bounds other) {
    this(other.x, other.y, other.width, other.height);
  }
}
