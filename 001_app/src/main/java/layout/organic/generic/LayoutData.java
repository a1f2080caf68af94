package layout.organic.generic;

import V.t.Graph;

/**
 * The graph that a layout run works on.
 */
public class LayoutData {
  private final Graph graph;

  public LayoutData(Graph graph) {
    this.graph = graph;
  }

  public Graph getGraph() {
    return graph;
  }
}
