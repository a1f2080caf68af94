package app.base;

/**
 * Gives the value held for an object, or null.
 */
public interface DataLookup {
  Object get(Object key);
}
