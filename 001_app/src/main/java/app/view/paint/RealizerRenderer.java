package app.view.paint;

import java.awt.Graphics2D;

/**
 * Renders realizers and views within a frame, its current state.
 */
public class RealizerRenderer {
  private final RealizerState state;

  public RealizerRenderer(RealizerState state) {
    this.state = state;
  }

  /**
   * The painter that passes its calls to this renderer.
   */
  RealizerPainter painter() {
    return new RealizerDelegate(this);
  }

  RealizerState currentState() {
    return state;
  }

  /**
   * Paints the realizer clipped to the frame.
   */
  void paintRealizer(Graphics2D gfx, Realizer realizer) {
    Graphics2D g = (Graphics2D) gfx.create();
    g.clip(new java.awt.geom.Rectangle2D.Double(state.x, state.y, state.width, state.height));
    realizer.paint(g);
    g.dispose();
  }

  void paintView(Graphics2D gfx, ViewFactory view) {
    view.paint(gfx);
  }
}
