package app.graph;

/**
 * An edge from a node to its end node; a flag marks edges to handle first.
 */
public class Edge {
  private final Node endNode;
  private final boolean flagged;

  public Edge(Node node, Node endNode, boolean flagged) {
    this.endNode = endNode;
    this.flagged = flagged;
    node.edges.add(this);
  }

  public Node endNode() {
    return endNode;
  }

  public boolean isFlagged() {
    return flagged;
  }
}
