package V.graph;

/**
 * A cursor over edge parts; element is valid while ok is true.
 */
public interface ElementCursor {
  boolean ok();

  void next();

  Element element();
}
