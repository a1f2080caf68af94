package com.intellij.platform.split.connection.core.transport.server

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.channel.ChannelConnection
import com.intellij.platform.split.connection.core.coroutines.connectionCoroutines
import com.intellij.platform.split.connection.socket.SocketConnection
import com.intellij.platform.split.connection.transport.Closed
import com.intellij.platform.split.connection.transport.DisconnectedState
import com.intellij.platform.split.connection.transport.io.channel.ConnectedPacket
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import java.net.InetSocketAddress
import java.nio.channels.SocketChannel
import kotlinx.coroutines.launch

/**
 * A client's connection that a server accepted. Its wire transport is the socket, framed; when the socket drops or the
 * transport is terminated, the connection's lifetime ends.
 */
class ServerConnection internal constructor(val lifetime: LifetimeDefinition, channel: SocketChannel) : AcceptedConnection {
  val address: InetSocketAddress = channel.remoteAddress as InetSocketAddress
  private val transport = lifetime.createNested()
  private val socket = ChannelConnection(transport, address.toString(), channel)
  private val link = Link(transport)

  init {
    transport.onTermination { lifetime.terminate() }
    // Terminated apart from the socket's watcher, which awaits its own job when the transport ends
    SocketConnection(transport, address.toString(), channel).connected.advise(transport) {
      if (it == DisconnectedState || it is Closed) connectionCoroutines.scope.launch { transport.terminate() }
    }
  }

  override suspend fun start(): AcceptedConnection.Handshake {
    socket.startReading()
    return AcceptedConnection.Handshake {
      socket.send(ConnectedPacket(true))
      AcceptedTransport(TransportType.Tcp, socket)
    }
  }

  fun getLink(): Link = link

  /** The link to the client: while its wire transport is up, the state names the transport's owner. */
  class Link internal constructor(private val transport: LifetimeDefinition) {
    fun getState(): State = State(if (transport.isAlive) TransportOwner(transport) else null)
  }

  class State internal constructor(private val transportOwner: TransportOwner?) {
    fun getTransportOwner(): TransportOwner? = transportOwner
  }

  /** Holds the wire transport; terminating it drops the socket. */
  class TransportOwner internal constructor(private val transport: LifetimeDefinition) {
    fun getTransport(): LifetimeDefinition = transport
  }
}
