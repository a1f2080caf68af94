package V.model;

/**
 * Told of each change of a graph.
 */
public interface GraphListener {
  void onGraphEvent(GraphEvent event);
}
