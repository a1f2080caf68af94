/*
 * Relays each view event it receives to the event hub it was built with.
 */
package app.view.paint;

class ForwardingListener implements HandlerListener {
  private final EventHub hub;

  ForwardingListener(EventHub hub)
  {
    this.hub = hub;
  }
  
  public void handleEvent(ViewEvent event) 
  {
    EventHub.dispatch(hub, event);
  }
}
