/*
 * Immutable holder that pairs one graph element view with one view context, returned unchanged by
 * its two getters.
 */
package app.view.paint;

final class ModelPair {
  private final GraphElementView first;
  private final ViewContext second;

  public ModelPair( GraphElementView view, ViewContext context ) {
    first = view;
    second = context;
  }

  public GraphElementView getFirst() {
    return first;
  }

  public ViewContext getSecond() {
    return second;
  }
}
