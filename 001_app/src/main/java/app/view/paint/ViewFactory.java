package app.view.paint;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;

/**
 * A view of a graph element: its centre, colours, selection, port layout, and how it paints and
 * hit-tests.
 */
public interface ViewFactory {
  /**
   * Obfuscator guards; false is the value under which the normal paths run.
   */
  boolean enabled = false;
  boolean strictMode = false;

  double getCenterX();

  double getCenterY();

  void paint(Graphics2D gfx);

  boolean contains(double x, double y);

  /**
   * When the view intersects the rectangle, the centre of the common part is put into at.
   */
  boolean intersects(double x, double y, double width, double height, Point2D at);

  void setSelected(boolean selected);

  Color getFillColor();

  void setFillColor(Color color);

  Color getLineColor();

  void setLineColor(Color color);

  Color getTextColor();

  void setTextColor(Color color);

  PortLayout getLayout();

  void setLayout(PortLayout layout);
}
