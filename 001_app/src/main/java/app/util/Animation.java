package app.util;

/**
 * Something that changes over an animation: animate(0) is its start, animate(1) its end.
 */
public interface Animation {
  void animate(double fraction);
}
