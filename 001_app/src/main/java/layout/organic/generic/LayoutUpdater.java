package layout.organic.generic;

import V.base.Node;

/**
 * Copies the positions computed on a layout graph to the layouts of the original graph.
 */
class LayoutUpdater {
  private final LayoutGraph graph;
  private final LayoutGraph original;

  LayoutUpdater(LayoutGraph graph, LayoutGraph original) {
    this.graph = graph;
    this.original = original;
  }

  static LayoutGraph getGraph(LayoutUpdater updater) {
    return updater.graph;
  }

  void updateNode(Node node, Node originalNode) {
    Position p = graph.getNodeLayout(node).getPosition();
    original.getNodeLayout(originalNode).position.set(p.getX(), p.getY(), p.getZ());
  }
}
