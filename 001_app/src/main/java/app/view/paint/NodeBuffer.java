package app.view.paint;

/**
 * The stand-in that shows a node of a graph view while the node is animated.
 */
public class NodeBuffer extends NodeRealizer {
  final GraphElementView model;

  NodeBuffer(GraphElementView model) {
    super(0, 0, 0, 0);
    this.model = model;
  }
}
