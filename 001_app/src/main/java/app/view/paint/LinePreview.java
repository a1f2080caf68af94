package app.view.paint;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

class LinePreview implements Drawable {
    private double startX;
    private double startY;
    private Line2D line;
    private ArrowStyle style;
    private final LineEditor owner;

	LinePreview(final LineEditor owner) {
		this.owner = owner;
		line = new Line2D.Double();
		style = ArrowStyle.STANDARD;
	}

	/**
	 * Paints itself using the specified graphics canvas.
	 *
	 * @param gfx the graphics canvas to use for painting
	 */
	public void paint(final Graphics2D gfx) {
		// The start point is the view centre plus the editor offset. The end point adds the delta,
		// and the arrow is drawn there facing the editor's direction.
		startX = LineEditor.viewOf(this.owner).getCenter().getX() + LineEditor.offsetX(this.owner);
        startY = LineEditor.viewOf(this.owner).getCenter().getY() + LineEditor.offsetY(this.owner);
        line.setLine(startX, startY, startX + LineEditor.deltaX(this.owner), startY + LineEditor.deltaY(this.owner));
        gfx.draw(line);
        style.paint(gfx, startX + LineEditor.deltaX(this.owner), startY + LineEditor.deltaY(this.owner), LineEditor.directionX(this.owner), LineEditor.directionY(this.owner));
	}

	/**
	 * Returns the bounding box of the line, enlarged by 5 on each side.
	 *
	 * @return the enlarged bounding box of the line
	 */
	public Rectangle getBounds() {
		// Uses the line as it was last painted. Before the first paint this is a zero-length line
		// at the origin. For example, bounds (10, 20, 30, 40) become (5, 15, 40, 50).
		final Rectangle b = this.line.getBounds();
        b.x -= 5;
        b.y -= 5;
        b.width += 10;
        b.height += 10;
        return b;
	}
} // LinePreview
