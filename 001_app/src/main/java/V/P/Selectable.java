package V.P;

import V.model.Node;

/**
 * Tells which nodes are selected.
 */
public interface Selectable {
  boolean isSelected(Node node);
}
