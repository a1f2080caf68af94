package app.labeling.penalty;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Estimates the node crossings of a route from the nodes that overlap its cells; nodes given as
 * ignored (such as a group that holds both ends) neither count nor let a cell be charged.
 */
final class CrossingHeuristic {
  private final Set ignored;

  CrossingHeuristic(Collection ignored) {
    this.ignored = new HashSet(ignored);
  }

  boolean isIgnored(List nodes) {
    for (Iterator i = nodes.iterator(); i.hasNext();) {
      if (ignored.contains(i.next())) {
        return true;
      }
    }
    return false;
  }

  int countNodeCrossings(Cell cell) {
    int count = 0;
    for (Iterator i = ((List) cell.getData(CellKeys.NODES)).iterator(); i.hasNext();) {
      if (!ignored.contains(i.next())) {
        count++;
      }
    }
    return count;
  }

  boolean crossesNodes(Cell cell) {
    return countNodeCrossings(cell) > 0;
  }
}
