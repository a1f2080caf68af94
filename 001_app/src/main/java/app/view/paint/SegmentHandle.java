package app.view.paint;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * Simple class that represents a handle for editing a segment.
 */
public class SegmentHandle implements Drawable {
  /**
   * Specifies that a handle is rendered to move the horizontal axis
   */
  public static final byte HORIZONTAL = 1;
  /**
   * Specifies that a handle is rendered to move the vertical axis
   */
  public static final byte VERTICAL = 2;
  /**
   * Specifies that a handle is rendered to move the start of the segment
   */
  public static final byte START = 2;
  /**
   * Specifies that a handle is rendered to move the end of the segment
   */
  public static final byte END = 4;
  /**
   * Specifies that a handle is rendered to move the segment
   */
  public static final byte CENTER = 8;
  /**
   * Specifies that a handle is rendered to move the complete segments
   */
  public static final byte ALL = 16;
  /**
   * Specifies a horizontal or vertical handle
   */
  public static final byte NORMAL = 0;
  private static final int HIT_TOLERANCE = 10;

  private final byte orientation;
  private final byte kind;
  private final V.geom.Point location;

  private double minCoord;
  private double maxCoord;

  private double factor = 1.0d;
  private Object data;

  /**
   * Creates a new SegmentHandle with the specified parameters.
   */
  public SegmentHandle( byte orientation, byte kind, V.geom.Point location, Object data, double factor ) {
    this.orientation = orientation;
    this.kind = kind;
    this.location = location;
    this.data = data;
    this.factor = factor;
    // With orientation HORIZONTAL the movable range runs along y, otherwise along x. It spans 1000
    // on each side, e.g. location.y 50 gives -950 to 1050.
    if ( orientation == HORIZONTAL ) {
      minCoord = location.y - 1000;
      maxCoord = location.y + 1000;
    } else {
      minCoord = location.x - 1000;
      maxCoord = location.x + 1000;
    }
  }

  /**
   * Creates a new SegmentHandle with the specified parameters.
   */
  public SegmentHandle( byte orientation, byte kind, V.geom.Point location, double minCoord,
                        double maxCoord, Object data, double factor ) {
    // The bounds are stored as given; nothing checks that minCoord is below maxCoord.
    this.orientation = orientation;
    this.kind = kind;
    this.location = location;
    this.minCoord = minCoord;
    this.maxCoord = maxCoord;
    this.data = data;
    this.factor = factor;
  }

  public double getFactor() {
    return factor;
  }

  /**
   * Returns the location this handle.
   */
  public V.geom.Point getLocation() {
    return this.location;
  }

  /**
   * Returns the orientation of this handle.
   */
  public byte getOrientation() {
    return this.orientation;
  }

  /**
   * Returns the kind of this handle.
   */
  public byte getKind() {
    return this.kind;
  }

  /**
   * Returns one bound of the movable area.
   */
  public double getMinCoord() {
    return this.minCoord;
  }

  /**
   * Returns one bound of the movable area.
   */
  public double getMaxCoord() {
    return this.maxCoord;
  }

  /**
   * Sets one bound of the movable area.
   */
  public void setMinCoord( double v ) {
    this.minCoord = v;
  }

  /**
   * Sets one bound of the movable area.
   */
  public void setMaxCoord( double v ) {
    this.maxCoord = v;
  }

  /**
   * A little bit bigger then the "real" bounds to benefit picking.
   */
  public Rectangle getBounds() {
    // The box is 10 wide across the line and reaches HIT_TOLERANCE past both bounds. For example,
    // x 100 with bounds 0 and 200 covers about x 95..105 and y -10..210.
    V.geom.Point loc = getLocation();

    if ( orientation == HORIZONTAL ) {
      Line2D.Double l = new Line2D.Double( loc.x - 5, minCoord - HIT_TOLERANCE,
              loc.x + 5, maxCoord + HIT_TOLERANCE );
      return l.getBounds();
    } else {
      Line2D.Double l = new Line2D.Double( minCoord - HIT_TOLERANCE, loc.y - 5,
              maxCoord + HIT_TOLERANCE, loc.y + 5 );
      return l.getBounds();
    }
  }

  /**
   * Paints this handle.
   */
  public void paint( Graphics2D gfx ) {
    V.geom.Point loc = getLocation();
    double x = loc.x;
    double y = loc.y;

    // The line extends HIT_TOLERANCE past both bounds, so it matches the box from getBounds.
    // Crosses mark both bounds and the location.
    if ( orientation == HORIZONTAL ) {
      Line2D.Double line = new Line2D.Double(
              x,
              minCoord - HIT_TOLERANCE,
              x,
              maxCoord + HIT_TOLERANCE );

      drawCross( gfx, x, minCoord );
      drawCross( gfx, x, maxCoord );

      gfx.draw( line );

      drawCross( gfx, x, y );
    } else {
      Line2D.Double line = new Line2D.Double(
              minCoord - HIT_TOLERANCE,
              y,
              maxCoord + HIT_TOLERANCE,
              y );

      drawCross( gfx, minCoord, y );
      drawCross( gfx, maxCoord, y );

      gfx.draw( line );

      drawCross( gfx, x, y );
    }
  }

  /**
   * Draws an X that is 6 units wide and high, centred on (x, y).
   */
  static void drawCross( Graphics2D gfx, double x, double y ) {
    gfx.draw( new Line2D.Double( x - 3, y - 3, x + 3, y + 3 ) );
    gfx.draw( new Line2D.Double( x - 3, y + 3, x + 3, y - 3 ) );
  }

  /**
   * Returns the data of this handle.
   */
  public Object getData() {
    return this.data;
  }
}
