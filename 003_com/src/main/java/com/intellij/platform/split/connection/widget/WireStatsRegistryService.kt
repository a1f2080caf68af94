package com.intellij.platform.split.connection.widget

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.metrics.WireTrafficStats
import java.util.concurrent.CopyOnWriteArrayList

/** The traffic counters of the open wires; a wire puts its counter in [registeredWires] while it is open. */
@Service(Service.Level.APP)
class WireStatsRegistryService {
  val registeredWires: MutableList<WireTrafficStats> = CopyOnWriteArrayList()

  companion object {
    fun getInstance(): WireStatsRegistryService = service()
  }
}
