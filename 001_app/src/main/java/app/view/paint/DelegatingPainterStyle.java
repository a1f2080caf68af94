package app.view.paint;

import java.awt.Graphics2D;

/**
 * A {@link LabelStyle} where the style calls
 * are all delegated to the corresponding methods from the painter.
 */
class DelegatingPainterStyle extends LabelStyle {
  /**
   * Every style call is forwarded here; a null delegate fails with NullPointerException on first
   * use.
   */
  private final LabelPainter painter;

  /**
   * Creates a new instance of this style.
   *
   * @param delegate the delegate which will perform the actual painting.
   */
  DelegatingPainterStyle( LabelPainter delegate ) {
    this.painter = delegate;
  }

  /**
   * The painter's minimum bounds are converted to an envelope for this label.
   */
  public V.geom.Envelope getMinEnvelope( LabelElement label ) {
    return toEnvelope( label, painter.getMinBounds( label ) );
  }

  /**
   * Same conversion as above, using the painter's full bounds.
   */
  public V.geom.Envelope getEnvelope( LabelElement label ) {
    return toEnvelope( label, painter.getBounds( label ) );
  }

  /**
   * Paints the label background as defined by the painter
   * that was specified as the delegate of this style.
   */
  @Override
  public void paintBackground( LabelElement label, Graphics2D gfx, double x, double y, double width, double height ) {
    painter.paintBackground( label, gfx, x, y, width, height );
  }

  /**
   * Paints the label foreground as defined by the painter
   * that was specified as the delegate of this style.
   */
  @Override
  public void paintForeground( LabelElement label, Graphics2D gfx, double x, double y, double width, double height ) {
    painter.paintForeground( label, gfx, x, y, width, height );
  }
}
