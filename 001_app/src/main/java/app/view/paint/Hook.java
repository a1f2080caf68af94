package app.view.paint;

/**
 * Decorates a new node buffer, for example to repaint it.
 */
public interface Hook {
  void decorate(NodeBuffer buffer);
}
