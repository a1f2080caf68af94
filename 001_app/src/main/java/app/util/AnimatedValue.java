package app.util;

/**
 * A value that an animation changes.
 */
public interface AnimatedValue {
  double getValue();
}
