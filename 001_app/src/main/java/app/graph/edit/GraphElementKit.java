package app.graph.edit;

import V.geom.Insets2;
import java.awt.geom.Rectangle2D;

/**
 * Computes the bounds of a container view from what it holds.
 */
public interface GraphElementKit {
  /**
   * The area that the contents of the view need.
   */
  Rectangle2D getContentBounds(NodeBounds view);

  /**
   * Fits the frame of the view to its contents.
   */
  void updateBounds(NodeBounds view);

  /**
   * The space between the contents and the frame, per side.
   */
  Insets2 getInsets(NodeBounds view);
}
