package app.view.paint;

import app.graph.Edge;
import app.graph.Node;
import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.Queue;

/**
 * A queue of edges still to handle: those that reach a visited node or are flagged.
 */
public class PendingEdges {
  final Queue queue = new ArrayDeque();
  final BitSet visited = new BitSet();

  public void visit(Node node) {
    visited.set(node.index());
  }

  void enqueue(Edge edge) {
    queue.add(edge);
  }
}
