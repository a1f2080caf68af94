package com.intellij.platform.split.connection.creation

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

/** One way to make a transport; null when it cannot be made. */
internal interface ConnectionStep {
  val transportType: TransportType
  val name: String

  suspend fun createTransport(lifetime: Lifetime): ClientConnection?
}
