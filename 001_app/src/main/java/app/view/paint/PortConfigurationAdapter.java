package app.view.paint;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.Map;

/**
 * Port style that delegates to a painter which is configured from the given map of
 * painter implementations.
 */
public class PortConfigurationAdapter implements PortStyle, ColorStyle, SelectionStyle {
  private static final String TEMPORARY_KEY = "y.view.PortConfigurationAdapter.TEMPORARY";
  private static final String PORT_KEY = "y.view.PortConfigurationAdapter.PORT";

  /**
   * The neutral base shared by every temporary painter.
   */
  private static final ViewFactory DEFAULT_PORT = createDefaultPainter();
  private final ViewFactory delegate;
  /**
   * Fixed in the constructor; later changes to the map do not affect them.
   */
  private final boolean hasContainsTest, hasIntersectionTest, hasPainter;
  private boolean selected;
  /**
   * Class lookups are cached lazily; a race only repeats the lookup.
   */
  static Class puClass, wzClass, pqClass, a8Class;

  /**
   * Creates a new instance that is configured by the given map of painter implementations.
   */
  public PortConfigurationAdapter( Map map ) {
    // This may add an entry to the caller's map.
    delegate = createTemporaryPainter( map );

    Class puClass;
    if ( PortConfigurationAdapter.puClass == null ) {
      puClass = PortConfigurationAdapter.puClass = PortConfigurationAdapter.loadClass( "V.P.PU" );
    } else {
      puClass = PortConfigurationAdapter.puClass;
    }
    // A feature counts only if the map value under the class key is an instance of that class.
    // Otherwise the matching method throws IllegalStateException.
    hasContainsTest = isRegistered( puClass, map );
    Class wzClass;
    if ( PortConfigurationAdapter.wzClass == null ) {
      wzClass = PortConfigurationAdapter.wzClass = PortConfigurationAdapter.loadClass( "V.P.WZ" );
    } else {
      wzClass = PortConfigurationAdapter.wzClass;
    }
    hasIntersectionTest = isRegistered( wzClass, map );
    Class pqClass;
    if ( PortConfigurationAdapter.pqClass == null ) {
      pqClass = PortConfigurationAdapter.pqClass = PortConfigurationAdapter.loadClass( "V.P.Pq" );
    } else {
      pqClass = PortConfigurationAdapter.pqClass;
    }
    hasPainter = isRegistered( pqClass, map );
    // The painter view paints and hit-tests with the handlers registered under these keys.
    ViewRegistry handlers = ( (BaseView) delegate ).registry;
    handlers.nodeStyle = hasPainter ? (V.P.Pq) map.get( pqClass ) : null;
    handlers.containsTest = hasContainsTest ? (V.P.PU) map.get( puClass ) : null;
    handlers.intersectionTest = hasIntersectionTest ? (V.P.WZ) map.get( wzClass ) : null;
  }

  /**
   * Returns <code>true</code> if selected ports should be highlighted.
   *
   * @see #setSelected(boolean)
   */
  public boolean isSelected() {
    return selected;
  }

  /**
   * Specifies whether selected ports should be highlighted.
   *
   * @see #isSelected
   */
  public void setSelected( boolean b ) {
    selected = b;
  }

  /**
   * Determines whether or not the specified point coincides with this PortStyle.
   *
   * @param port the port with which this PortStyle is associated
   * @param x    the x-coordinate of the queried point
   * @param y    the y-coordinate of the queried point
   * @return <code>true</code> if the specified point conincides with the PortStyle,
   *         <code>false</code> otherwise.
   */
  public boolean containsPoint( Port port, double x, double y ) {
    if ( hasContainsTest ) {
      // Each call wraps the delegate in a new painter for this port; nothing is cached.
      return createPortPainter( port ).contains( x, y );
    } else {
      throw new IllegalStateException( "No ContainsTest implementation" );
    }
  }

  /**
   * Paints this PortStyle over the specified port.
   *
   * @param port the port with which this PortStyle is associated
   * @param gfx  the Graphics context for the paint operation
   */
  public void paintPort( Port port, Graphics2D gfx ) {
    if ( hasPainter ) {
      ViewFactory painter = createPortPainter( port );
      // Replaces the selection set in wrapPainter. Highlight needs both this flag and a selection
      // that is visible for the port on gfx.
      painter.setSelected( isSelected() && Port.isSelectionVisible( port, gfx ) );
      painter.paint( gfx );
      return;
    }
    throw new IllegalStateException( "No Painter implementation." );
  }

  /**
   * Determines whether or not this PortStyle intersects the interior of the specified Rectangle.
   *
   * @param port the port with which this PortStyle is associated
   * @param x    the x-coordinate of the Rectangle to be tested
   * @param y    the y-coordinate of the Rectangle to be tested
   * @param w    the width of the Rectangle to be tested
   * @param h    the height of the Rectangle to be tested
   * @param pi   a Point2D for communicating the intersection coordinate.
   * @return <code>true</code> if this PortStyle intersects the interior of a specified Rectangle, <code>false</code>
   *         otherwise.
   */
  public boolean intersects( Port port, double x, double y, double w, double h, Point2D pi ) {
    if ( hasIntersectionTest ) {
      return createPortPainter( port ).intersects( x, y, w, h, pi );
    }
    throw new IllegalStateException( "No IntersectionTest implementation." );
  }

  /**
   * Colour and layout accessors act on the shared delegate, so they affect every port using this
   * adapter.
   */
  public Color getFillColor() {
    return delegate.getFillColor();
  }

  public void setFillColor( Color color ) {
    delegate.setFillColor( color );
  }

  public Color getLineColor() {
    return delegate.getLineColor();
  }

  public void setLineColor( Color color ) {
    delegate.setLineColor( color );
  }

  public Color getTextColor() {
    return delegate.getTextColor();
  }

  public void setTextColor( Color color ) {
    delegate.setTextColor( color );
  }

  public PortLayout getPortLayout() {
    return delegate.getLayout();
  }

  public void setPortLayout( PortLayout layout ) {
    delegate.setLayout( layout );
  }

  protected ViewFactory wrapPainter( ViewFactory delegate, Port port ) {
    BaseView painter = new BaseView( delegate );

    painter.setProperty( PORT_KEY, port );
    // The port is stored under PORT_KEY and its state applied before the painter is returned.
    painter.update( Port.getState( port ) );

    painter.setSelected( isSelected() && port.isSelected() );
    return painter;
  }

  private ViewFactory createPortPainter( Port port ) {
    return wrapPainter( delegate, port );
  }

  private static ViewFactory createDefaultPainter() {
    BaseView painter = new BaseView();
    // Zero size, null colours and no items make this base draw nothing of its own.
    painter.setSize( 0, 0 );

    painter.setFillColor( (Color) null );
    painter.setLineColor( null );
    painter.setTextColor( (Color) null );
    // Always removes index 0, so shifting indices never skips an item.
    while ( painter.getItemCount() > 0 ) {
      painter.removeItem( painter.getItem( 0 ) );
    }
    return painter;
  }

  private static ViewFactory createTemporaryPainter( Map map ) {
    Class a8Class;
    if ( PortConfigurationAdapter.a8Class == null ) {
      a8Class = PortConfigurationAdapter.a8Class = PortConfigurationAdapter.loadClass( "V.P.A8" );
    } else {
      a8Class = PortConfigurationAdapter.a8Class;
    }
    // If no A8 entry is registered, a NullHotSpotPainter is written into the caller's map under
    // that class key.
    if ( !PortConfigurationAdapter.isRegistered( a8Class, map ) ) {
      Object key;
      if ( PortConfigurationAdapter.a8Class == null ) {
        key = PortConfigurationAdapter.a8Class = PortConfigurationAdapter.loadClass( "V.P.A8" );
      } else {
        key = PortConfigurationAdapter.a8Class;
      }
      map.put( key, new NullHotSpotPainter() );
    }

    BaseView temporary = new BaseView( DEFAULT_PORT );
    ConfigRegistry2.reconfigure( temporary, TEMPORARY_KEY, map );
    return temporary;
  }

  private static boolean isRegistered( final Class key, final Map map ) {
    // isInstance is false for null, so a missing key counts as not registered.
    return key.isInstance( map.get( key ) );
  }

  static Class loadClass( final String className ) {
    try {
      return Class.forName( className );
    } catch ( ClassNotFoundException ex ) {
      // Rethrown as an Error, so callers need not catch it; it surfaces from the constructor.
      throw new NoClassDefFoundError( ex.getMessage() );
    }
  }
}
