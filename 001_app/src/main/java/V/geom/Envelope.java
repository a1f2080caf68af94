package V.geom;

/**
 * The box that a label takes: its top left corner and size.
 */
public class Envelope {
  private final double x;
  private final double y;
  private final double width;
  private final double height;

  public Envelope(double x, double y, double width, double height) {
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
}
