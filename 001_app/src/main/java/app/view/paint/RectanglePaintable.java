package app.view.paint;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * World item that is responsible to paint the selection rectangle.
 */
class RectanglePaintable extends Rectangle implements Drawable {
  int index;
  public double opacity;
  private final SelectionBoxMode owner;

  RectanglePaintable( SelectionBoxMode owner )
  {
    this.owner = owner;
  }

  public void paint( Graphics2D gfx )
  {
    // Uses the inherited x, y, width and height. The style is read on each paint, so changes show
    // next time.
    owner.painter.paintBox( gfx, x, y, width, height, opacity, owner.painter.style );
  }
}
