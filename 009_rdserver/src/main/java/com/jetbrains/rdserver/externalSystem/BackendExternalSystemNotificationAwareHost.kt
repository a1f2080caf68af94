/*
 * Mirrors the host's external-system reload notification into a remote client's protocol model. At
 * construction the service subscribes a listener to the project's message bus. On each change the
 * listener reads the current visibility and launches a closure in the service lifetime, built with
 * this service and that value. sendChange writes a visibility into the client model's property.
 */
package com.jetbrains.rdserver.externalSystem

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.externalSystem.autoimport.ExternalSystemProjectNotificationAware
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.externalSystemNotificationModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.core.protocolModel

/** Shows a remote client the project's reload notification whenever the host shows or hides it. */
internal class BackendExternalSystemNotificationAwareHost(private val session: ClientProjectSession) : LifetimedService() {
  init {
    // The connection takes this service as its parent disposable, so notifications stop once the
    // service is disposed.
    session.project.messageBus.connect(this).subscribe(ExternalSystemProjectNotificationAware.TOPIC, Listener())
  }

  fun sendChange(isVisible: Boolean) {
    session.protocolModel.externalSystemNotificationModel.isNotificationVisible.set(isVisible)
  }

  private inner class Listener : ExternalSystemProjectNotificationAware.Listener {
    override fun onNotificationChanged(project: Project) {
      // Visibility is read when the notification arrives, and the launched work gets that value
      // rather than reading it again later.
      val isVisible = ExternalSystemProjectNotificationAware.getInstance(project).isNotificationVisible()
      serviceLifetime.launch(action = BackendExternalSystemNotificationAwareHostListenerOnNotificationChangedClosure1x1(this@BackendExternalSystemNotificationAwareHost, isVisible))
    }
  }
}
