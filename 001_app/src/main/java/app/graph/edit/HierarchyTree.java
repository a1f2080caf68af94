package app.graph.edit;

import V.model.Edge;
import V.model.Element;
import V.model.Node;

/**
 * The mirror tree of a hierarchy. Its edges run from a parent to its children, in the order the
 * children were linked; every change counts towards the modification count.
 */
final class HierarchyTree {
  private final Element tree = new Element();
  int modCount;

  Node createNode() {
    modCount++;
    return tree.createNode();
  }

  /**
   * Links the child below the parent, after its other children.
   */
  Edge createEdge(Node child, Node parent) {
    modCount++;
    return tree.createEdge(parent, child);
  }

  void removeNode(Node node) {
    modCount++;
    tree.removeNode(node);
  }

  /**
   * Moves the node, with everything below it, from the parent that the edge leads from to the new
   * parent.
   */
  void move(Node node, Node parent, Edge edge) {
    if (edge != null) {
      tree.removeEdge(edge);
    }
    createEdge(node, parent);
  }
}
