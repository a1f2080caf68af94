package app.view.paint;

/**
 * A mode that shows a magnifying lens over a canvas.
 */
public class MagnifierViewMode {
  final CanvasView canvas;
  final MagnifierView magnifier;

  public MagnifierViewMode(CanvasView canvas) {
    this.canvas = canvas;
    this.magnifier = new MagnifierView(this, new CanvasView());
    canvas.addDrawable(magnifier);
  }

  GraphElementView getGraphView() {
    return canvas.getGraphView();
  }
}
