package app.view.paint;

/**
 * Resets a graph view on graph events of type 4.
 */
public class GraphEventHost {

  public app.event.EventHandler listenerFor(GraphElementView graph) {
    return new GraphEventListener(this, graph);
  }
}
