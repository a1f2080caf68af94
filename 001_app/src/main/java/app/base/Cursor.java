package app.base;

/**
 * A cursor over the items of a list; current is valid while isValid is true.
 */
public interface Cursor {
  boolean isValid();

  Object current();

  void next();
}
