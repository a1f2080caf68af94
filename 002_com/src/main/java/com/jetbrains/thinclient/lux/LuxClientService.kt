package com.jetbrains.thinclient.lux

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.transport.state2.TrafficRegistry
import com.jetbrains.rd.ide.model.LxEvent

/** Window streaming on this client (an application service): the traffic registry of the wire to the backend, once one is set. */
@Service(Service.Level.APP)
class LuxClientService {
  @Volatile
  var wireStats: TrafficRegistry? = null

  companion object {
    fun getInstance(): LuxClientService = service()
  }
}

/** Sends the client's input on a streamed panel to the host. */
class LuxEventSynchronizer {
  /** Told of each event sent. */
  interface LuxEventListener {
    fun eventSent(event: LxEvent)
  }
}
