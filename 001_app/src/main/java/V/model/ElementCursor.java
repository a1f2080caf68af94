package V.model;

/**
 * A cursor over nodes; node is valid while ok is true.
 */
public interface ElementCursor {
  boolean ok();

  void next();

  Node node();
}
