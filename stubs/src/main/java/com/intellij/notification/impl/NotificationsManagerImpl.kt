// Stand-in for the IDE host: com.intellij.notification.impl, plain, called members only.
package com.intellij.notification.impl

import com.intellij.openapi.util.Key

object NotificationsManagerImpl {
  /** Marks the content of a notification's balloon. */
  @JvmField
  val NOTIFICATION_BALLOON_FLAG: Key<Boolean> = Key.create("notification.balloon")
}
