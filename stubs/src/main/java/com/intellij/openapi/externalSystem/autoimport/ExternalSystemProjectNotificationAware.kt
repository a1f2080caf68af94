// Stand-in for the IDE host: com.intellij.openapi.externalSystem.autoimport, plain, called members only.
package com.intellij.openapi.externalSystem.autoimport

import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

/** The notification of a project whose build files changed since they were last loaded. */
class ExternalSystemProjectNotificationAware(private val project: Project) {
  @Volatile
  private var visible = false

  fun isNotificationVisible(): Boolean = visible

  /** Shows the notification and tells the project's listeners. */
  fun notificationNotify() {
    visible = true
    project.messageBus.syncPublisher(TOPIC).onNotificationChanged(project)
  }

  interface Listener {
    fun onNotificationChanged(project: Project)
  }

  companion object {
    @JvmField
    val TOPIC: Topic<Listener> = Topic("external system notification", Listener::class.java)

    @JvmStatic
    fun getInstance(project: Project): ExternalSystemProjectNotificationAware =
      project.getService(ExternalSystemProjectNotificationAware::class.java)
  }
}
