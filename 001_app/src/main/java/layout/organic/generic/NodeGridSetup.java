package layout.organic.generic;

import V.base.ElementCursor;

/**
 * Stage of the node grid: puts every node into the grid cell of its current position.
 */
final class NodeGridSetup implements LayoutCallback {
  private final NodeGridFeature feature;

  NodeGridSetup(NodeGridFeature feature) {
    this.feature = feature;
  }

  public void apply(ForceContext context, LayoutData data) {
    feature.grid.clear();
    for (ElementCursor c = data.getGraph().getNodeCursor(); c.hasNext(); c.next()) {
      Position p = context.getGraph().getNodeLayout(c.current()).getPosition();
      feature.grid.add(c.current(), p.getX(), p.getY());
    }
  }
}
