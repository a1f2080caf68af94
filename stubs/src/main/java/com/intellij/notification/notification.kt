// Stand-in for the IDE host: com.intellij.notification, plain, called members only.
package com.intellij.notification

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

enum class NotificationType { INFORMATION, WARNING, ERROR }

/** Receives each notification that is shown. */
interface Notifications {
  fun notify(notification: Notification)

  companion object {
    @JvmField
    val TOPIC: Topic<Notifications> = Topic("notifications", Notifications::class.java)
  }

  /** Shows notifications on the application's bus. */
  object Bus {
    @JvmStatic
    fun notify(notification: Notification) {
      notification.notify(null)
    }
  }
}

/**
 * A balloon; showing it publishes it on the message bus of its project, or of the application; the notifications
 * manager keeps it until it expires.
 */
open class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  constructor(groupId: String, content: String, type: NotificationType) : this(groupId, "", content, type)

  val actions: MutableList<AnAction> = ArrayList()
  private var id: String? = null

  val displayId: String?
    get() = id

  fun setDisplayId(displayId: String): Notification = apply { id = displayId }

  fun addAction(action: AnAction): Notification = apply { actions.add(action) }

  fun notify(project: Project?) {
    NotificationsManager.getNotificationsManager().shown(this)
    (project ?: ApplicationManager.getApplication()).messageBus.syncPublisher(Notifications.TOPIC).notify(this)
  }

  fun expire() {
    NotificationsManager.getNotificationsManager().expired(this)
  }
}
