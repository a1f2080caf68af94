package app.util;

import app.base.DataLookup;

/**
 * A lookup that answers with a boolean for each object.
 */
public abstract class DataLookupAdapter implements DataLookup {

  public Object get(Object key) {
    return Boolean.valueOf(getBool(key));
  }

  public abstract boolean getBool(Object key);
}
