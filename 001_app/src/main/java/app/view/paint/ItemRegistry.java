package app.view.paint;

import java.util.HashMap;
import java.util.Map;

/**
 * Knows which graph view each item belongs to.
 */
public class ItemRegistry {
  private final Map graphs = new HashMap();

  public void register(Object item, GraphElementView graph) {
    graphs.put(item, graph);
  }

  static boolean isInGraph(ItemRegistry registry, Object item, GraphElementView graph) {
    return registry.graphs.get(item) == graph;
  }
}
