package com.jetbrains.rdserver.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.core.transport.server.ServerConnection
import java.util.concurrent.CopyOnWriteArrayList

/** Holds the connections of the host's remote clients. */
interface ConnectionManager {
  /** The connections of the client's agent; they stay known for a while after its session has ended. */
  fun connectionRegistry(clientId: ClientId): ConnectionRegistry
}

/** The connections that one client's agent has made to this host. */
class ConnectionRegistry {
  private val connections = CopyOnWriteArrayList<ServerConnection>()

  fun add(connection: ServerConnection) {
    connections.add(connection)
  }

  fun getAgentConnections(): List<ServerConnection> = connections.toList()
}
