package app.view.paint;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each view event to its listeners in the order they were added.
 */
public class EventHub {
  private final List listeners = new ArrayList();

  public void addListener(HandlerListener listener) {
    listeners.add(listener);
  }

  static void dispatch(EventHub hub, ViewEvent event) {
    for (Object l : new ArrayList(hub.listeners)) {
      ((HandlerListener) l).handleEvent(event);
    }
  }
}
