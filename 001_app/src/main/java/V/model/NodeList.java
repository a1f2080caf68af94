/*
 * Collects nodes in insertion order, starting empty, from one node, from a cursor or from a
 * collection, and hands out cursors over a snapshot.
 */
package V.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of nodes.
 */
public class NodeList {
  private final List nodes = new ArrayList();

  public NodeList() {
  }

  public NodeList(Node node) {
    nodes.add(node);
  }

  /**
   * Drains the given cursor to its end, so that cursor has nothing left afterwards.
   */
  public NodeList(ElementCursor cursor) {
    for (; cursor.ok(); cursor.next()) {
      nodes.add(cursor.node());
    }
  }

  NodeList(Collection nodes) {
    this.nodes.addAll(nodes);
  }

  public void add(Object node) {
    nodes.add(node);
  }

  public int size() {
    return nodes.size();
  }

  public Node firstNode() {
    return nodes.isEmpty() ? null : (Node) nodes.get(0);
  }

  /**
   * A cursor over the nodes as they are now.
   */
  public ElementCursor nodes() {
    // The array copy keeps the cursor unaffected by later add calls on this list.
    final Object[] items = nodes.toArray();
    return new ElementCursor() {
      private int index;

      public boolean ok() {
        return index < items.length;
      }

      public void next() {
        index++;
      }

      public Node node() {
        return (Node) items[index];
      }
    };
  }
}
