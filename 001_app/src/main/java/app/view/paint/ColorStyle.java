/*
 * Get and set access to the fill, line and text colours used for painting.
 */
package app.view.paint;

import java.awt.Color;

/**
 * The colours of a style.
 */
public interface ColorStyle {
  Color getFillColor();

  void setFillColor(Color color);

  Color getLineColor();

  void setLineColor(Color color);

  Color getTextColor();

  void setTextColor(Color color);
}
