package app.event;

/**
 * Told of graph events.
 */
public interface EventHandler {
  void onEvent(GraphEvent event);
}
