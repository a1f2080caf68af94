package app.view.paint;

/**
 * A label of a view: its text and the point its box is placed from.
 */
public class LabelElement {
  final String text;
  final double x;
  final double y;

  public LabelElement(String text, double x, double y) {
    this.text = text;
    this.x = x;
    this.y = y;
  }
}
