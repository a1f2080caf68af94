package app.view.paint;

/**
 * An event of a view, from a source.
 */
public class ViewEvent {
  final Object source;

  public ViewEvent(Object source) {
    this.source = source;
  }
}
