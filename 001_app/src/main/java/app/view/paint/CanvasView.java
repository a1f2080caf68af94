/*
 * A Swing component that maps world coordinates to the screen by putting a world point at its
 * middle and scaling by a zoom factor, then paints each registered drawable. setZoom and setCenter
 * only store values; updateView repaints.
 */
package app.view.paint;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.swing.JComponent;

/**
 * A canvas that shows its drawables around a world point at a zoom factor.
 */
public class CanvasView extends JComponent {
  private final List drawables = new ArrayList();
  private GraphElementView graphView;
  private double zoom = 1;
  private final Point2D.Double center = new Point2D.Double();

  public void setGraphView(GraphElementView view) {
    graphView = view;
    view.addView(this);
  }

  public GraphElementView getGraphView() {
    return graphView;
  }

  public double getZoom() {
    return zoom;
  }

  public void setZoom(double zoom) {
    this.zoom = zoom;
  }

  public Point2D getCenter() {
    return (Point2D) center.clone();
  }

  public void setCenter(double x, double y) {
    center.setLocation(x, y);
  }

  public Dimension getViewSize() {
    return getSize();
  }

  public void updateView() {
    repaint();
  }

  public void addDrawable(Drawable drawable) {
    drawables.add(drawable);
  }

  public void removeDrawable(Drawable drawable) {
    drawables.remove(drawable);
  }

  public Collection getDrawables() {
    return new ArrayList(drawables);
  }

  /**
   * Paints the drawables with the centre in the middle of the canvas, scaled by the zoom.
   */
  public void paintView(Graphics2D gfx) {
    // World point p lands at (p - center) * zoom + size / 2; for example, size 400x300, centre
    // (100,50) and zoom 2 put (110,50) at (220,150). The old transform is restored afterwards, so
    // later painting on gfx is unaffected.
    AffineTransform old = gfx.getTransform();
    gfx.translate(getWidth() / 2d, getHeight() / 2d);
    gfx.scale(zoom, zoom);
    gfx.translate(-center.x, -center.y);
    // Iterates a copy, so a drawable may add or remove drawables while painting.
    for (Object d : getDrawables()) {
      ((Drawable) d).paint(gfx);
    }
    gfx.setTransform(old);
  }
}
