// Stand-in for the IDE host: com.intellij.util.messages, plain, called members only.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands what is published on a topic to every handler subscribed to it, at once, on the publishing thread. */
public final class MessageBus {
  private final Map<Topic<?>, List<Object>> handlers = new ConcurrentHashMap<>();

  public MessageBusConnection connect() {
    return new MessageBusConnection(this);
  }

  /** A connection for the bus's lifetime. */
  public MessageBusConnection simpleConnect() {
    return connect();
  }

  /** A connection whose subscriptions end when [parent] is disposed. */
  public MessageBusConnection connect(Disposable parent) {
    MessageBusConnection connection = new MessageBusConnection(this);
    Disposer.register(parent, connection);
    return connection;
  }

  <L> void subscribe(Topic<L> topic, L handler) {
    handlers.computeIfAbsent(topic, t -> new CopyOnWriteArrayList<>()).add(handler);
  }

  void unsubscribe(Topic<?> topic, Object handler) {
    handlers.getOrDefault(topic, List.of()).remove(handler);
  }

  public <L> L syncPublisher(Topic<L> topic) {
    Class<L> listenerClass = topic.getListenerClass();
    return listenerClass.cast(Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass}, (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
      for (Object handler : handlers.getOrDefault(topic, List.of())) method.invoke(handler, args);
      return null;
    }));
  }
}
