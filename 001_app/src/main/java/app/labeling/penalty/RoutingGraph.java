package app.labeling.penalty;

import app.base.Node;
import app.geom.Rect;
import java.util.HashMap;
import java.util.Map;

/**
 * The nodes of a routing with their bounds.
 */
final class RoutingGraph {
  final Map bounds = new HashMap();

  Rect getNodeBounds(Node node) {
    return (Rect) bounds.get(node);
  }
}
