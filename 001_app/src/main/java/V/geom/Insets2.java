package V.geom;

import java.awt.Insets;

/**
 * Insets in double precision, given in the order left, top, right, bottom.
 */
public class Insets2 {
  public final double left;
  public final double top;
  public final double right;
  public final double bottom;

  public Insets2(double left, double top, double right, double bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  public Insets2(Insets insets) {
    this(insets.left, insets.top, insets.right, insets.bottom);
  }
}
