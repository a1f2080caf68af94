package app.graph.edit;

import V.model.Node;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The state behind a {@link GraphAccess}: the root node, which is also the current node, and
 * named values.
 */
class GraphCore {
  private final Node root;
  private final Map values = new HashMap();

  GraphCore(Node root) {
    this.root = root;
  }

  Node getRootNode() {
    return root;
  }

  Node getCurrentNode() {
    return root;
  }

  Object getValue(String key) {
    return values.get(key);
  }

  /**
   * The value of the name when it is a collection, otherwise null.
   */
  Object lookup(String collectionName) {
    Object value = values.get(collectionName);
    return value instanceof Collection ? value : null;
  }

  /**
   * Returns the value held before.
   */
  Object setValue(String key, Object value) {
    return values.put(key, value);
  }
}
