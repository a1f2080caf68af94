package com.intellij.ide.account.util;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/** A licensing notification of this plug-in's group, so that earlier ones can be found and expired. */
public class HelperNotification extends Notification {
  public HelperNotification(long key, String title, String content, NotificationType type) {
    super("", title, content, type);
  }
}
