package app.view.paint;

import java.awt.Graphics2D;

final class PaintDelegate implements PaintCallback {
  private final GraphPainter owner;
  
  /**
   * Package-visible: its owner GraphPainter creates instances. Both callbacks pass their arguments
   * unchanged to the owner.
   */
  PaintDelegate(GraphPainter owner)
  {
    this.owner = owner;
  }
  
  public void paintNode(Graphics2D graphics, int y, NodeRealizer node)
  {
    owner.paintNode(graphics, y, node);
  }

  public void paintItem(Graphics2D graphics, int y, ViewFactory item) 
  {
    owner.paintItem(graphics, y, item);
  }

}
