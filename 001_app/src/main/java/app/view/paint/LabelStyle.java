package app.view.paint;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * How labels are painted.
 */
public abstract class LabelStyle {

  public abstract void paintBackground(LabelElement label, Graphics2D gfx, double x, double y, double width, double height);

  public abstract void paintForeground(LabelElement label, Graphics2D gfx, double x, double y, double width, double height);

  /**
   * The box given relative to the label, placed at the label.
   */
  protected V.geom.Envelope toEnvelope(LabelElement label, Rectangle2D bounds) {
    return new V.geom.Envelope(label.x + bounds.getX(), label.y + bounds.getY(), bounds.getWidth(), bounds.getHeight());
  }
}
