package app.view.paint;

import java.awt.Graphics2D;

/**
 * Paints a view in place of its plain frame; a painter of the default handler map.
 */
public interface NodeStyle extends V.P.Pq {
  void paint(ViewFactory view, Graphics2D gfx);
}
