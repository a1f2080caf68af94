package app.graph;

import java.util.List;

/**
 * A cursor over edges; edge is valid while ok is true.
 */
public class EdgeIterator {
  private final Object[] edges;
  private int index;

  EdgeIterator(List edges) {
    this.edges = edges.toArray();
  }

  public boolean ok() {
    return index < edges.length;
  }

  public Edge edge() {
    return (Edge) edges[index];
  }

  public void next() {
    index++;
  }
}
