/*
 * Keeps a node's owning graph and its in- and out-edge lists in creation order; each first and
 * last getter returns null for an empty list.
 */
package V.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A node with its incoming and outgoing edges in the order they were made.
 */
public class Node {
  private final Element graph;
  /**
   * Filled by Element.createEdge and emptied by removeEdge in this package; Edge reads the out
   * list to find its neighbours.
   */
  final List in = new ArrayList();
  final List out = new ArrayList();

  Node(Element graph) {
    this.graph = graph;
  }

  public Element getGraph() {
    return graph;
  }

  public int outDegree() {
    return out.size();
  }

  public Edge firstInEdge() {
    return in.isEmpty() ? null : (Edge) in.get(0);
  }

  public Edge lastInEdge() {
    return in.isEmpty() ? null : (Edge) in.get(in.size() - 1);
  }

  public Edge firstOutEdge() {
    return out.isEmpty() ? null : (Edge) out.get(0);
  }

  public Edge lastOutEdge() {
    return out.isEmpty() ? null : (Edge) out.get(out.size() - 1);
  }
}
