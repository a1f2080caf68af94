package V.model;

/**
 * A change of a graph: its type, the graph and the changed object.
 */
public class GraphEvent {
  private final int type;
  private final Element graph;
  private final Object data;

  public GraphEvent(int type, Element graph, Object data) {
    this.type = type;
    this.graph = graph;
    this.data = data;
  }

  public int getType() {
    return type;
  }

  public Element getGraph() {
    return graph;
  }

  public Object getData() {
    return data;
  }
}
