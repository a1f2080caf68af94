package app.labeling.penalty;

import app.geom.Rect;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A cell of the routing grid: its bounds and the nodes that overlap it.
 */
final class Cell {
  private final Rect bounds;
  private final Map data = new HashMap();

  Cell(Rect bounds, List nodes) {
    this.bounds = bounds;
    data.put(CellKeys.NODES, nodes);
  }

  Rect getBounds() {
    return bounds;
  }

  Object getData(Object key) {
    return data.get(key);
  }

  /**
   * North and south are vertical intervals along x, east and west non-vertical ones along y.
   */
  Interval getSide(Direction side) {
    double x = bounds.getX(), y = bounds.getY(), w = bounds.getWidth(), h = bounds.getHeight();
    switch (side) {
      case NORTH:
        return new Interval(x, x + w, y, true);
      case SOUTH:
        return new Interval(x, x + w, y + h, true);
      case WEST:
        return new Interval(y, y + h, x, false);
      default:
        return new Interval(y, y + h, x + w, false);
    }
  }
}
