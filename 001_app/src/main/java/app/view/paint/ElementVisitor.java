package app.view.paint;

/**
 * Interface for visiting instances of {@link Port}.
 */
public interface ElementVisitor {
  /**
   * Applies a visitation operation to the specified {@link Port}.
   *
   * @param traversable The element to visit.
   */
  void accept( Port traversable );
}
