package V.base;

/**
 * Gives a value for a key; graphs publish these under a data provider key.
 */
public interface DataProvider {
  Object get(Object key);
}
