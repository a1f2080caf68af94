package app.view.paint;

/**
 * Told of view events.
 */
public interface HandlerListener {
  void handleEvent(ViewEvent event);
}
