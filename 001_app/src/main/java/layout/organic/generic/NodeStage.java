package layout.organic.generic;

import V.base.ElementCursor;
import V.base.NodeListImpl;

/**
 * Setup stage of the tree layouter: lists the nodes that take part, those not ignored.
 */
final class NodeStage implements LayoutCallback {
  private final StageFactory factory;

  NodeStage(StageFactory factory) {
    this.factory = factory;
  }

  public void apply(ForceContext context, LayoutData data) {
    factory.dataHolder = new NodeListImpl();
    for (ElementCursor c = data.getGraph().getNodeCursor(); c.hasNext(); c.next()) {
      if (!context.getGraph().getNodeLayout(c.current()).isIgnored()) {
        factory.dataHolder.add(c.current());
      }
    }
  }

  /**
   * Moves each listed node that is not ignored or fixed by the force the model computes for it.
   */
  static void displace(ElementCursor nodes, ForceContext context, ForceModel model) {
    for (; nodes.hasNext(); nodes.next()) {
      NodeLayout layout = context.getGraph().getNodeLayout(nodes.current());
      if (!layout.isIgnored() && !OrganicLayouter.isFixedNode(layout)) {
        Position f = model.calculateForce(layout, context, new ForceVector());
        layout.position.add(f.getX(), f.getY(), f.getZ());
      }
    }
  }
}
