package com.intellij.platform.split.connection.lobby

import java.net.InetSocketAddress

/** A client's connection to the lobby server that brokers its sessions; the lobby is a server outside this program. */
interface LobbyConnection {
  /** The address that the host of the session [sessionId] is relayed at. */
  suspend fun hostRelayAddress(sessionId: String): InetSocketAddress
}
