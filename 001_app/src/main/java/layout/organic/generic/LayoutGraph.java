package layout.organic.generic;

import V.base.ElementCursor;
import V.base.Node;
import V.t.Graph;
import java.util.HashMap;
import java.util.Map;

/**
 * A graph with a layout for each of its nodes, made when the layout graph is created.
 */
public class LayoutGraph {
  private final Graph graph;
  private final Map layouts = new HashMap();

  public LayoutGraph(Graph graph) {
    this.graph = graph;
    for (ElementCursor c = graph.getNodeCursor(); c.hasNext(); c.next()) {
      layouts.put(c.current(), new NodeLayout(c.current()));
    }
  }

  public Graph getGraph() {
    return graph;
  }

  public NodeLayout getNodeLayout(Node node) {
    return (NodeLayout) layouts.get(node);
  }

  /**
   * Returns the node itself when this layout graph holds it, otherwise null.
   */
  Node findNode(Node node) {
    return layouts.containsKey(node) ? node : null;
  }
}
