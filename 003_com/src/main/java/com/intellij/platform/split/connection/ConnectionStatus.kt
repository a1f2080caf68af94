package com.intellij.platform.split.connection

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property

/** The client's connection as the application sees it, for as long as [lifetime]: wanted, up, and its latest event. */
class ConnectionStatus(lifetime: Lifetime, active: Boolean, connected: Boolean) {
  val active: Property<Boolean> = Property(active)
  val connected: Property<Boolean> = Property(connected)
  val lastEvent: Property<ConnectionEvent?> = Property(null)

  init {
    lifetime.onTermination { this.active.set(false) }
  }
}
