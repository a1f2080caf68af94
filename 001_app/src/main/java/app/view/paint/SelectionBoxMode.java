package app.view.paint;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;

/**
 * A mode that marks a rectangle for selection; its box paints with the mode's painter.
 */
public class SelectionBoxMode {
  final Painter painter = new Painter();
  final RectanglePaintable box = new RectanglePaintable(this);

  static final class Painter {
    Color style = Color.BLUE;

    /**
     * Fills the box in the style colour at the opacity and outlines it.
     */
    void paintBox(Graphics2D gfx, int x, int y, int width, int height, double opacity, Color style) {
      Composite old = gfx.getComposite();
      gfx.setColor(style);
      gfx.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) opacity));
      gfx.fillRect(x, y, width, height);
      gfx.setComposite(old);
      gfx.drawRect(x, y, width, height);
    }
  }
}
