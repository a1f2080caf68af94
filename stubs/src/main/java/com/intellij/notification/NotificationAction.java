// Stand-in for the IDE host: com.intellij.notification, plain, called members only.
package com.intellij.notification;

import com.intellij.openapi.actionSystem.AnAction;

/** An action shown on a notification. */
public abstract class NotificationAction extends AnAction {
}
