// Stand-in for the IDE host: com.intellij.util.messages, plain, called members only.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Subscriptions to a bus; disconnecting or disposing the connection ends them. */
public final class MessageBusConnection implements Disposable {
  private final MessageBus bus;
  private final List<Map.Entry<Topic<?>, Object>> subscriptions = new CopyOnWriteArrayList<>();

  MessageBusConnection(MessageBus bus) {
    this.bus = bus;
  }

  public <L> void subscribe(Topic<L> topic, L handler) {
    bus.subscribe(topic, handler);
    subscriptions.add(Map.entry(topic, handler));
  }

  /** Removes the handlers subscribed through this connection. */
  public void disconnect() {
    for (Map.Entry<Topic<?>, Object> subscription : subscriptions) bus.unsubscribe(subscription.getKey(), subscription.getValue());
    subscriptions.clear();
  }

  @Override
  public void dispose() {
    disconnect();
  }
}
