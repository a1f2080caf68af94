package app.view.paint;

import java.awt.Graphics2D;

/**
 * Paints the nodes and items of one layer; calls for other layers paint nothing.
 */
public class GraphPainter {
  private final int layer;

  public GraphPainter(int layer) {
    this.layer = layer;
  }

  /**
   * The callback that the painting of a graph calls for each node and item.
   */
  PaintCallback callback() {
    return new PaintDelegate(this);
  }

  void paintNode(Graphics2D graphics, int layer, NodeRealizer node) {
    if (layer == this.layer) {
      node.paint(graphics);
    }
  }

  void paintItem(Graphics2D graphics, int layer, ViewFactory item) {
    if (layer == this.layer) {
      item.paint(graphics);
    }
  }
}
