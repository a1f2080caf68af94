package V.t.F.V.grid;

import V.base.DataProvider;

/**
 * Gives the same grid for every key.
 */
public class GridProvider implements DataProvider {
  private final Grid grid;

  public GridProvider(Grid grid) {
    this.grid = grid;
  }

  public Object get(Object key) {
    return grid;
  }
}
