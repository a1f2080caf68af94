package app.graph.edit;

import java.util.HashMap;

/**
 * Maps nodes to values.
 */
final class NodeMap extends HashMap {

  void set(Object node, Object value) {
    put(node, value);
  }
}
