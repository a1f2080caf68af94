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
}

/** A balloon; showing it publishes it on the message bus of its project, or of the application. */
class Notification(val groupId: String, val content: String, val type: NotificationType) {
  val actions: MutableList<AnAction> = ArrayList()
  private var id: String? = null

  val displayId: String?
    get() = id

  fun setDisplayId(displayId: String): Notification = apply { id = displayId }

  fun addAction(action: AnAction): Notification = apply { actions.add(action) }

  fun notify(project: Project?) {
    (project ?: ApplicationManager.getApplication()).messageBus.syncPublisher(Notifications.TOPIC).notify(this)
  }
}
