package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.components.Service
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.util.application

/** The internal connection tab's settings; a change of [isEnabled] is published to [ConnectionConfigurationWidgetInternalListener.TOPIC]. */
@Service(Service.Level.APP)
class ConnectionConfigurationWidgetService {
  val state: ConnectionConfigurationWidgetState = ConnectionConfigurationWidgetState()

  @Volatile
  var isEnabled: Boolean = false
    set(value) {
      if (field == value) return
      field = value
      application.messageBus.syncPublisher(ConnectionConfigurationWidgetInternalListener.TOPIC).onStateChanged(value)
    }

  /** The tab is offered wherever the service is. */
  fun isAvailable(): Boolean = true
}
