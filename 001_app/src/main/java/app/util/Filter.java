package app.util;

/**
 * Accepts or rejects objects.
 */
public interface Filter {
  boolean accept(Object item);
}
