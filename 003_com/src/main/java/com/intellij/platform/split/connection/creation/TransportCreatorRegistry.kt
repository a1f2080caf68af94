package com.intellij.platform.split.connection.creation

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

/** The connection steps of a connection, raced against each other to make its transport. */
internal interface TransportCreatorRegistry {
  val allCreators: List<ConnectionStep>

  fun addCreator(creator: ConnectionStep)

  fun addCreators(creators: List<ConnectionStep>)

  fun getCreatorsOfType(transportType: TransportType): List<ConnectionStep>

  suspend fun createTransport(lifetime: Lifetime): ClientConnection
}
