package app.view.paint;

/**
 * Whether a style highlights selected elements.
 */
public interface SelectionStyle {
  boolean isSelected();

  void setSelected(boolean selected);
}
