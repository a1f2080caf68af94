/*
 * A HotSpotPainter whose paintHotSpots ignores its arguments and draws nothing.
 */
package app.view.paint;

import java.awt.Graphics2D;

class NullHotSpotPainter implements HotSpotPainter {
    NullHotSpotPainter() {
    }

    public void paintHotSpots(ViewFactory viewFactory, Graphics2D graphics2D) {
    }
}
