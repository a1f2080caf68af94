/*
 * Resets the graph view when it receives a graph event whose type is 4, and ignores every other
 * type.
 */
package app.view.paint;

import app.event.EventHandler;
import app.event.GraphEvent;

class GraphEventListener implements EventHandler {
  private final GraphElementView graph;
  private final GraphEventHost owner;

  GraphEventListener(final GraphEventHost owner, final GraphElementView graph)
  {
    this.owner = owner;
    this.graph = graph;
  }

  public void onEvent(final GraphEvent event) 
  {
    if(event.getType() == 4){
      graph.reset();
    }
  }
}
