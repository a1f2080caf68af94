/*
 * Buckets objects into square cells keyed by their floored cell coordinates; each cell's list is
 * created on first use.
 */
package V.t.F.V.grid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Square cells of a fixed spacing, each holding the objects placed in it.
 */
public class Grid {
  private final double spacing;
  private final Map cells = new HashMap();

  public Grid(double spacing) {
    this.spacing = spacing;
  }

  public void clear() {
    cells.clear();
  }

  public void add(Object item, double x, double y) {
    Object key = cellOf(x, y);
    List cell = (List) cells.get(key);
    if (cell == null) {
      cells.put(key, cell = new ArrayList());
    }
    cell.add(item);
  }

  private Object cellOf(double x, double y) {
    // With spacing 10, the point (25, -3) gives the key "2.0:-1.0", because floor rounds negatives
    // down.
    return Math.floor(x / spacing) + ":" + Math.floor(y / spacing);
  }
}
