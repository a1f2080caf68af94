package app.view.paint;

import java.awt.Graphics2D;

/**
 * Paints realizers and edge views for a renderer, and gives the renderer's state.
 */
interface RealizerPainter {
  RealizerState getRealizerState();

  void paintNode(Graphics2D graphics2D, Realizer realizer);

  void paintEdge(Graphics2D graphics2D, ViewFactory viewFactory);
}
