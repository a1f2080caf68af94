package V.P;

import java.awt.Graphics2D;

/**
 * A handler type of the default view configuration, a key of its handler map: the painter. Paints
 * a view in place of its plain frame.
 */
public interface Pq {
  void paint(app.view.paint.ViewFactory view, Graphics2D gfx);
}
