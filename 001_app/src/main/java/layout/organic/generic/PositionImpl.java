package layout.organic.generic;

/**
 * A mutable position, at the origin when created.
 */
public class PositionImpl implements Position {
  double x;
  double y;
  double z;

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public double getZ() {
    return z;
  }
}
