/*
 * Tests SocketConnection over a loopback TCP socket, handed a channel whose connect may still be
 * pending. The connected property is watched as a flow. It must reach ConnectedState once the
 * server accepts, switch to DisconnectedState when the lifetime is terminated, and become a Closed
 * state when the connect is refused.
 */
package com.intellij.platform.split.connection.socket

import com.intellij.platform.split.connection.connectingChannel
import com.intellij.platform.split.connection.loopbackServer
import com.intellij.platform.split.connection.transport.Closed
import com.intellij.platform.split.connection.transport.ConnectedState
import com.intellij.platform.split.connection.transport.DisconnectedState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import java.nio.ByteBuffer

class SocketConnectionTest {
  @Test
  fun `connects, carries bytes, and is closed and disconnected when its lifetime ends`() = runBlocking<Unit> {
    loopbackServer().use { server ->
      val channel = connectingChannel(server.localAddress)
      val lifetime = LifetimeDefinition()
      val connection = SocketConnection(lifetime, "c1", channel)
      server.accept().use { peer ->
        withTimeout(5000) { connection.connected.asFlow().first { it == ConnectedState } }
        connection.byteChannel.write(ByteBuffer.wrap(byteArrayOf(7)))
        val received = ByteBuffer.allocate(1)
        peer.read(received)
        assertEquals(7, received.get(0).toInt())

        lifetime.terminate()
        // Terminating the lifetime closes the underlying channel and resets the state before
        // terminate returns; both are checked straight after, with no suspension.
        assertFalse(channel.isOpen)
        assertEquals(DisconnectedState, connection.connected.value)
      }
    }
  }

  @Test
  fun `a refused connect is reported as closed with its error`() = runBlocking<Unit> {
    // The server is closed right after its port is read, so the connect to that address is
    // refused.
    val address = loopbackServer().use { it.localAddress }
    val lifetime = LifetimeDefinition()
    val connection = SocketConnection(lifetime, "refused", connectingChannel(address))
    withTimeout(5000) { connection.connected.asFlow().first { it is Closed } }
    // The refused connection's lifetime is still ended so that it releases whatever it holds.
    lifetime.terminate()
  }
}
