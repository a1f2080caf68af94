package app.graph.edit;

import V.geom.Insets2;
import java.awt.geom.Rectangle2D;

/**
 * Follows the bounds and the visibility of a view.
 */
public interface BoundsListener {
  void setVisible(boolean visible);

  boolean isActive();

  Rectangle2D getBounds();

  void setInsets(Insets2 insets);

  Insets2 getInsets();
}
