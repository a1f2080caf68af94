package app.graph;

import java.util.ArrayList;
import java.util.List;

/**
 * A node with an index and its edges in the order they were added.
 */
public class Node {
  private final int index;
  final List edges = new ArrayList();

  public Node(int index) {
    this.index = index;
  }

  public int index() {
    return index;
  }

  public EdgeIterator edges() {
    return new EdgeIterator(edges);
  }
}
