package app.view.paint;

import java.awt.Graphics2D;

/**
 * Paints the hot spots by which a view is resized; the hot spot painter type of the default
 * handler map.
 */
interface HotSpotPainter extends V.P.A8 {
  void paintHotSpots(ViewFactory view, Graphics2D gfx);
}
