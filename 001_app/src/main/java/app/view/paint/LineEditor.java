package app.view.paint;

/**
 * Draws a line out from the centre of a canvas: from an offset, along a delta, with its arrow
 * pointing in a direction.
 */
public class LineEditor {
  private final CanvasView view;
  final LinePreview preview = new LinePreview(this);
  double offsetX;
  double offsetY;
  double deltaX;
  double deltaY;
  double directionX;
  double directionY;

  public LineEditor(CanvasView view) {
    this.view = view;
  }

  static CanvasView viewOf(LineEditor e) {
    return e.view;
  }

  static double offsetX(LineEditor e) {
    return e.offsetX;
  }

  static double offsetY(LineEditor e) {
    return e.offsetY;
  }

  static double deltaX(LineEditor e) {
    return e.deltaX;
  }

  static double deltaY(LineEditor e) {
    return e.deltaY;
  }

  static double directionX(LineEditor e) {
    return e.directionX;
  }

  static double directionY(LineEditor e) {
    return e.directionY;
  }
}
