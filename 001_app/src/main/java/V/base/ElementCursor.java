package V.base;

/**
 * Cursor over the nodes of a list; current is valid while hasNext is true.
 */
public interface ElementCursor {
  boolean hasNext();

  Node current();

  void next();
}
