/*
 * Accepts an item only when the registry reports it is not in the given graph view.
 */
package app.view.paint;

import app.util.Filter;

class NotInGraphFilter implements Filter {
  private final GraphElementView graph;
  private final ItemRegistry owner;

  NotInGraphFilter(ItemRegistry owner, GraphElementView graph){
    this.owner = owner;
    this.graph = graph;
  }
  public boolean accept(Object item) {
    return !ItemRegistry.isInGraph(owner, item, graph);
  }
}
