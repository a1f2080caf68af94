/*
 * Fills its x, y, width and height rectangle in a single colour, light grey until changed, and can
 * be hidden.
 */
package app.view.paint;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Paints a node as a box in its colour, while it is visible.
 */
public class NodeRealizer extends Realizer {
  double x;
  double y;
  double width;
  double height;
  private Color color = Color.LIGHT_GRAY;
  private boolean visible = true;

  public NodeRealizer(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public Color getColor() {
    return color;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void paint(Graphics2D gfx) {
    // A hidden node returns without touching gfx; a visible one leaves gfx set to its colour,
    // which later painting on gfx inherits.
    if (visible) {
      gfx.setColor(color);
      gfx.fill(new Rectangle2D.Double(x, y, width, height));
    }
  }
}
