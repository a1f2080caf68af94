/*
 * Decides whether a world point hits the span from (fromX, fromY) to (toX, toY).
 */
package app.view.paint;

import java.awt.geom.Point2D;

public interface HitTester {
	boolean isHit(final ViewFactory view, final double fromX, final double fromY, final double toX, final double toY, final Point2D worldPt);
} // HitTester
