package com.jetbrains.thinclient.flow

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.ConnectionEvent
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.StateFlow

/** The client's session with the backend at the link that [info] holds; it ends with [lifetime]. */
class ClientSession(val lifetime: Lifetime, val info: StateFlow<ConnectionInfo>) {
  val id: UUID = UUID.randomUUID()
  private val model = SessionModel()
  private val sessionInfo = SessionInfo()
  private val pingMonitor = PingMonitor()

  fun details(): ConnectionInfo = info.value

  fun model(): SessionModel = model

  fun sessionInfo(): SessionInfo = sessionInfo

  fun pingMonitor(): PingMonitor = pingMonitor
}

/** What the backend shares with the session: its solutions by id, and the events it reports. */
class SessionModel {
  val solutions: MutableMap<Int, Solution> = ConcurrentHashMap()
  private val updates = Signal<ConnectionEvent>()

  fun updates(): Signal<ConnectionEvent> = updates
}

/** How the session is connected. */
class SessionInfo {
  fun connectionKind(): TransportType = TransportType.Tcp
}

/** The round trips to the backend in milliseconds, straight and through the backend's UI thread. */
class PingMonitor {
  val pingDirect: Property<Int> = Property(0)
  val pingUiThread: Property<Int> = Property(0)
}
