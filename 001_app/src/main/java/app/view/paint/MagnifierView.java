package app.view.paint;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Collection;

/**
 * A {@link Drawable} that is responsible to paint a magnified view of the {@link MagnifierViewMode}.
 */
class MagnifierView implements Drawable {
  /**
   * The alpha bits are zero, so in the translucent buffer these pixels become transparent.
   */
  private static final int WHITE = 0xFFFFFF;

  private final MagnifierViewMode owner;
  private CanvasView view;
  private V.geom.Point center;
  private double zoom;
  private int radius;

  private BufferedImage buffer;
  private boolean refreshPending;

  /**
   * Holds the items collectItems added to view until drainPending removes them again.
   */
  V.base.ItemList pending;

  /**
   * Instantiates a new magnifier painter that paints a scaled version using the given view.
   */
  MagnifierView( MagnifierViewMode owner, CanvasView view ) {
    // The first paint call only re-registers this item, because refreshPending starts true.
    this.owner = owner;
    this.refreshPending = true;
    this.pending = new V.base.ItemList();
    this.zoom = 2;
    this.radius = 100;
    this.center = V.geom.Point.ORIGIN;
    this.view = view;
  }

  public void paint( Graphics2D gfx ) {
    // every other call only re-registers this item with the canvas and paints nothing
    if ( refreshPending ) {
      owner.canvas.addDrawable( this );
      owner.canvas.removeDrawable( this );
      refreshPending = false;
      return;
    } else {
      refreshPending = true;
    }

    // Works on a copy, so transform, clip and stroke changes do not reach the caller. The copy is
    // disposed at the end.
    Graphics2D bufferGfx = (Graphics2D) gfx.create();
    Rectangle2D r = getViewRect();

    Ellipse2D.Double ellipse = new Ellipse2D.Double();
    ellipse.setFrame( r );

    // invS converts screen pixels to world units, e.g. canvas zoom 2 gives 0.5.
    double s = owner.canvas.getZoom();
    double invS = 1.0d / s;
    // At zoom 1 only the outline is drawn.
    if ( zoom != 1 ) {
      Shape origClip = bufferGfx.getClip();
      AffineTransform origTx = bufferGfx.getTransform();

      // Any non-null value for this property selects direct clipped painting without the buffer.
      if ( owner.canvas.getClientProperty( "MagnifierViewMode.noDoubleBuffering" ) != null ) {
        bufferGfx.clip( ellipse );
        bufferGfx.translate( r.getX(), r.getY() );

        paintContents( bufferGfx );
      } else {
        bufferGfx.translate( r.getX(), r.getY() );

        // The buffer is reused while it is at least diameter square, e.g. radius 100 needs 200 by
        // 200.
        int diameter = 2 * radius;
        if ( buffer == null || buffer.getWidth() < diameter || buffer.getHeight() < diameter )
          buffer = createBuffer( bufferGfx, diameter, diameter );
        Graphics2D g = buffer.createGraphics();
        g.addRenderingHints( bufferGfx.getRenderingHints() );
        g.setClip( 0, 0, diameter, diameter );

        // Canvas items are attached to view only for this paint and detached straight after.
        collectItems();
        GraphElementView tmpView = owner.getGraphView();
        view.setGraphView( tmpView );
        view.setSize( 2 * radius, 2 * radius );
        // The buffer is in screen pixels, so both zooms multiply, e.g. 2 times 1.5 gives 3.
        view.setZoom( zoom * s );
        view.setCenter( center.x, center.y );
        view.paintView( g );
        tmpView.removeView( view );
        drainPending();

        g.dispose();
        // whiten everything outside the circle; inside it, jump to the mirrored column position
        int rr = radius * radius;
        for ( int x = 0; x < diameter; ++x ) {
          for ( int y = 0; y < diameter; ++y ) {
            int dx = x - radius, dy = y - radius;
            if ( dx * dx + dy * dy > rr ) {
              buffer.setRGB( x, y, WHITE );
            } else {
              y = Math.max( y, diameter - y );
            }
          }
        }
          // Shrinks the buffer to world size, e.g. 200 pixels at canvas zoom 2 span 100 units.
          bufferGfx.scale( invS, invS );
          bufferGfx.drawImage( buffer, 0, 0, diameter, diameter, 0, 0, diameter, diameter, null );

      }

      // Restored before the outline is drawn, so the ellipse uses the caller's transform and clip.
      bufferGfx.setTransform( origTx );
      bufferGfx.setClip( origClip );
    }

    bufferGfx.setColor( Color.BLACK );
    // Keeps the outline about 1.5 screen pixels wide at any canvas zoom.
    bufferGfx.setStroke( new BasicStroke( (float) ( 1.5f * invS ) ) );
    bufferGfx.draw( ellipse );
    bufferGfx.dispose();
  }

  private void paintContents( Graphics2D bufferGfx ) {
    collectItems();
    GraphElementView tmpView = owner.getGraphView();
    view.setGraphView( tmpView );
    view.setSize( (int) ( 2 * radius / owner.canvas.getZoom() ),
            (int) ( 2 * radius / owner.canvas.getZoom() ) );
    view.setZoom( zoom );
    view.setCenter( center.x, center.y );
    // The height gets an extra 20 screen pixels, e.g. radius 100 at zoom 2 gives 100 by 110.
    double diff = 20d / owner.canvas.getZoom();
    view.setSize( (int) ( 2 * radius / owner.canvas.getZoom() ),
            (int) ( 2 * radius / owner.canvas.getZoom() + diff ) );
    view.paintView( bufferGfx );
    tmpView.removeView( view );
    drainPending();
  }

  /**
   * Returns this components preferred ViewRect in logical
   * coordinates of the underlying graph.
   */
  public Rectangle2D getViewRect() {
    Rectangle2D.Double r = new Rectangle2D.Double();
    // d is the radius in world units, e.g. radius 100 at zoom 2 gives a 100 by 100 square.
    double d = radius / owner.canvas.getZoom();
    r.setFrame( center.x - d, center.y - d, 2 * d, 2 * d );
    return r;
  }

  /**
   * Queries the canvas for the items to be painted.
   */
  public void collectItems() {
    for ( Drawable item : (Collection<Drawable>) owner.canvas.getDrawables() ) {
      // Skipped so the magnifier does not paint itself inside its own view.
      if ( item == owner.magnifier )
        continue;

      pending.append( item );
      view.addDrawable( item );
    }
  }

  /**
   * Removes items from the paint queue
   */
  public void drainPending() {
    // Pops until empty, so every item added by collectItems leaves view.
    while ( !pending.isEmpty() ) {
      Drawable item = (Drawable) pending.pop();
      view.removeDrawable( item );
    }
  }

  /**
   * Returns the bounds of this painter in logical coordinates.
   */
  public Rectangle getBounds() {
    Rectangle r = new Rectangle();
    // Rectangle rounds the double frame outward to the smallest enclosing integer rectangle.
    r.setFrame( getViewRect() );
    return r;
  }

  /**
   * Specifies the center of this view in world coordinates.
   */
  public void setCenter( V.geom.Point center ) {
    this.center = center;
  }

  /**
   * Returns the center of this view in world coordinates.
   */
  public V.geom.Point getCenter() {
    return this.center;
  }

  /**
   * Return the radius of this magnifier bezel element.
   */
  public int getRadius() {
    return this.radius;
  }

  /**
   * Set the radius of this magnifier bezel element.
   */
  public void setRadius( int radius ) {
    this.radius = radius;
  }

  /**
   * Return the zoom factor of this magnifier.
   */
  public double getZoom() {
    return this.zoom;
  }

  /**
   * Set the zoom factor of this magnifier.
   */
  public void setZoom( double zoom ) {
    this.zoom = zoom;
  }

  /**
   * Both branches keep alpha, so pixels outside the circle stay see-through.
   */
  private BufferedImage createBuffer( Graphics2D gfx, int width, int height ) {
    GraphicsConfiguration gc = gfx.getDeviceConfiguration();
    if ( gc != null ) {
      return gc.createCompatibleImage( width, height, Transparency.TRANSLUCENT );
    } else {
      return new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB );
    }
  }
}
