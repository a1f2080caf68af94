// Stand-in for the IDE host: com.intellij.ide, plain, called members only.
package com.intellij.ide;

import com.intellij.util.messages.Topic;

/** Told about the application's life: its closing. */
public interface AppLifecycleListener {
  Topic<AppLifecycleListener> TOPIC = new Topic<>("application lifecycle", AppLifecycleListener.class);

  default void appClosing() {
  }
}
