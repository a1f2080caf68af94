package app.view.paint;

import java.lang.reflect.Constructor;

/**
 * Creates the helper classes whose constructors are private to them, for the owners they serve.
 */
final class Owned {
  private Owned() {
  }

  /**
   * A new instance from the single constructor of the type, given the owner as its argument, or
   * no argument when owner is null.
   */
  static <T> T create(Class<T> type, Object owner) {
    try {
      Constructor c = type.getDeclaredConstructors()[0];
      c.setAccessible(true);
      return type.cast(owner == null ? c.newInstance() : c.newInstance(owner));
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
