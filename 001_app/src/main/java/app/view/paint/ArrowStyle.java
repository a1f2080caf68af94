package app.view.paint;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Paints an arrow head at a point, pointing along a direction.
 */
public interface ArrowStyle {
  /**
   * A filled triangle 12 long and 8 wide.
   */
  ArrowStyle STANDARD = (gfx, x, y, dx, dy) -> {
    double len = Math.sqrt(dx * dx + dy * dy);
    if (len == 0) {
      return;
    }
    double ux = dx / len, uy = dy / len;
    GeneralPath head = new GeneralPath();
    head.moveTo((float) x, (float) y);
    head.lineTo((float) (x - 12 * ux - 4 * uy), (float) (y - 12 * uy + 4 * ux));
    head.lineTo((float) (x - 12 * ux + 4 * uy), (float) (y - 12 * uy - 4 * ux));
    head.closePath();
    gfx.fill(head);
  };

  void paint(Graphics2D gfx, double x, double y, double dx, double dy);
}
