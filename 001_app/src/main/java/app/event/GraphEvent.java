package app.event;

/**
 * An event of a graph, by type.
 */
public class GraphEvent {
  private final int type;

  public GraphEvent(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }
}
