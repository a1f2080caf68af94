package app.layout;

/**
 * A place where an edge may end at a node: the directions it allows, as bits (1 north, 2 south,
 * 4 east, 8 west; 16 to 128 name the sides once more; 255 any), and whether it is fixed.
 */
public class PortCandidate {
  private final int direction;
  private final boolean fixed;

  public PortCandidate(int direction, boolean fixed) {
    this.direction = direction;
    this.fixed = fixed;
  }

  public int getDirection() {
    return direction;
  }

  public boolean hasDirection(int direction) {
    return (this.direction & direction) != 0;
  }

  public boolean isFixed() {
    return fixed;
  }
}
