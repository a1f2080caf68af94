package app.view.paint;

/**
 * The geometry of a view at one moment: its frame.
 */
public class RealizerState {
  final double x;
  final double y;
  final double width;
  final double height;

  public RealizerState(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
