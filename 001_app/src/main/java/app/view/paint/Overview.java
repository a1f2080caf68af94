package app.view.paint;

import javax.swing.JComponent;

/**
 * An overview of a canvas; with the client property "Overview.AllowKeyboardNavigation" set to
 * TRUE, keys zoom and pan the canvas.
 */
public class Overview extends JComponent {
  final CanvasView view;

  public Overview(CanvasView view) {
    this.view = view;
    addKeyListener(new OverviewKeyHandler(this));
  }

  /**
   * Centres the canvas on the point. The duration of the move is not animated here: the canvas
   * moves at once.
   */
  void panTo(double x, double y, double duration) {
    view.setCenter(x, y);
    view.updateView();
  }
}
