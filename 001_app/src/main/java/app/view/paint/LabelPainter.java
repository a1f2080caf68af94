package app.view.paint;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Measures and paints labels; bounds are relative to the label.
 */
public interface LabelPainter {
  Rectangle2D getMinBounds(LabelElement label);

  Rectangle2D getBounds(LabelElement label);

  void paintBackground(LabelElement label, Graphics2D gfx, double x, double y, double width, double height);

  void paintForeground(LabelElement label, Graphics2D gfx, double x, double y, double width, double height);
}
