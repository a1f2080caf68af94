package com.intellij.platform.split.connection.creation

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.core.config.timeouts.ConnectionTimeouts
import com.intellij.platform.split.connection.socket.SocketConnection
import com.intellij.platform.split.connection.socket.TcpClientConnection
import com.intellij.platform.split.connection.transport.ConnectedState
import com.intellij.platform.split.connection.transport.Empty
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress
import java.nio.channels.SocketChannel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/** Connects over TCP to [address]; no transport when the socket does not connect within the handshake timeout. */
internal class TcpConnectionStep(private val address: InetSocketAddress) : ConnectionStep {
  override val transportType: TransportType = TransportType.Tcp
  override val name: String = "${transportType.stringId} $address"

  override suspend fun createTransport(lifetime: Lifetime): ClientConnection? {
    // the connect is only started here; SocketConnection finishes it on its own coroutine
    val channel = SocketChannel.open()
    channel.configureBlocking(false)
    channel.connect(address)
    channel.configureBlocking(true)
    val socket = SocketConnection(lifetime, name, channel)
    val state = withTimeoutOrNull(ConnectionTimeouts.handshakeTimeout.value) { socket.connected.asFlow().first { it != Empty } }
    return if (state == ConnectedState) TcpClientConnection(lifetime, name, socket) else null
  }
}
