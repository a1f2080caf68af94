package V.model;

/**
 * A directed edge; its neighbours among the out-edges of its source follow their order.
 */
public class Edge {
  private final Node source;
  private final Node target;

  Edge(Node source, Node target) {
    this.source = source;
    this.target = target;
  }

  public Node source() {
    return source;
  }

  public Node target() {
    return target;
  }

  public Edge nextOutEdge() {
    int i = source.out.indexOf(this) + 1;
    return i < source.out.size() ? (Edge) source.out.get(i) : null;
  }

  public Edge prevOutEdge() {
    int i = source.out.indexOf(this) - 1;
    return i >= 0 ? (Edge) source.out.get(i) : null;
  }
}
