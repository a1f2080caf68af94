package com.intellij.platform.split.connection.transport.state2

import com.intellij.platform.split.connection.metrics.WireTrafficStats
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.base.IRdWireable
import com.jetbrains.rd.util.lifetime.Lifetime

/** Counts the bytes that go over the wire, in total and per protocol entity. */
interface TrafficRegistry {
  val totals: WireTrafficStats
  var mode: TrafficMode

  fun getCounter(rdId: Long): WireTrafficStats?

  fun getIds(): Array<RdId>

  fun getLocation(rdId: Long): String?

  /** A counter for the entity [rdId] that also sums up the traffic of the entities under it. */
  fun getOrCreateCounter(rdId: Long): WireTrafficStats

  fun recordSent(id: Long, numBytes: Long)

  fun recordReceived(id: Long, numBytes: Long)

  fun register(lifetime: Lifetime, entity: IRdWireable)
}
