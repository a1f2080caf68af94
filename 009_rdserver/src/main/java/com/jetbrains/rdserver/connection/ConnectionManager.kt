package com.jetbrains.rdserver.connection

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.core.SplitConnection
import com.intellij.platform.split.connection.core.transport.endpoint.ConnectionEndpoint
import com.intellij.platform.split.connection.core.transport.server.ServerConnection
import java.util.concurrent.CopyOnWriteArrayList

/** Holds the connections of the host's remote clients. */
interface ConnectionManager {
  /** The connections of the client's agent; they stay known for a while after its session has ended. */
  fun connectionRegistry(clientId: ClientId): ConnectionRegistry

  /** The split connections of the clients, by client. */
  fun connections(): ClientConnectionEntries

  /** What the host knows of the installation of the client at the end of [endpoint]. */
  fun descriptor(endpoint: ConnectionEndpoint): ClientInstallationDescriptor
}

class ClientConnectionEntries(private val entries: Map<ClientId, ClientConnectionEntry>) {
  fun entryForOrFail(clientId: ClientId): ClientConnectionEntry =
    entries[clientId] ?: throw IllegalStateException("No connection of client $clientId")
}

/** A client's split connection. */
class ClientConnectionEntry(private val state: State) {
  fun state(): State = state

  class State(val connection: SplitConnection)
}

/** The client's installation, by an id that names no user. */
class ClientInstallationDescriptor(private val clientInstallId: String) {
  fun clientInstallId(): String = clientInstallId
}

/** The connections that one client's agent has made to this host. */
class ConnectionRegistry {
  private val connections = CopyOnWriteArrayList<ServerConnection>()

  fun add(connection: ServerConnection) {
    connections.add(connection)
  }

  fun getAgentConnections(): List<ServerConnection> = connections.toList()
}
