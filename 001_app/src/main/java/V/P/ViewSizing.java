package V.P;

import java.awt.geom.Dimension2D;

/**
 * The size limits of a view.
 */
public interface ViewSizing {
  Dimension2D getMinimumSize();
}
