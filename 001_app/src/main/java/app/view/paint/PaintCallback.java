package app.view.paint;

import java.awt.Graphics2D;

/**
 * Called to paint the nodes and items of a layer.
 */
interface PaintCallback {
  void paintNode(Graphics2D graphics, int layer, NodeRealizer node);

  void paintItem(Graphics2D graphics, int layer, ViewFactory item);
}
