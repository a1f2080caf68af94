// Stand-in for the IDE host: com.intellij.notification, plain, called members only.
package com.intellij.notification;

import com.intellij.openapi.project.Project;
import java.lang.reflect.Array;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the notifications shown and not expired yet. */
public final class NotificationsManager {
  private static final NotificationsManager INSTANCE = new NotificationsManager();
  private final List<Notification> shown = new CopyOnWriteArrayList<>();

  public static NotificationsManager getNotificationsManager() {
    return INSTANCE;
  }

  void shown(Notification notification) {
    shown.add(notification);
  }

  void expired(Notification notification) {
    shown.remove(notification);
  }

  /** The shown notifications of the given class; the project is not told apart here. */
  @SuppressWarnings("unchecked")
  public <T extends Notification> T[] getNotificationsOfType(Class<T> type, Project project) {
    return shown.stream().filter(type::isInstance).toArray(size -> (T[]) Array.newInstance(type, size));
  }
}
