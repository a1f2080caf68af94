package app.graph.edit;

import V.geom.Insets2;

/**
 * A view with margins and padding around its contents.
 */
public interface ViewBounded {
  Insets2 getMargins();

  Insets2 getPadding();
}
