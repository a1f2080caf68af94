package layout.organic.generic;

/**
 * The force that a force model computes for a node; a zero vector when created.
 */
public class ForceVector extends PositionImpl {

  public void setX(double x) {
    this.x = x;
  }

  public void setY(double y) {
    this.y = y;
  }

  public void setZ(double z) {
    this.z = z;
  }

  public void set(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public void add(double dx, double dy, double dz) {
    x += dx;
    y += dy;
    z += dz;
  }
}
