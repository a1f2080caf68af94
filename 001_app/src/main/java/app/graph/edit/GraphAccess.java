package app.graph.edit;

import V.model.Node;

/**
 * Access to a hierarchy: its root and current node and named values.
 */
interface GraphAccess {
  Node getRootNode();

  Node getCurrentNode();

  Object getValue(String key);

  Object lookup(String collectionName);

  Object setValue(String key, Object value);
}
