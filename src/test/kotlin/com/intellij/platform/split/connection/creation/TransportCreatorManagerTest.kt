package com.intellij.platform.split.connection.creation

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.channel.ChannelConnection
import com.intellij.platform.split.connection.connectingChannel
import com.intellij.platform.split.connection.core.config.timeouts.ConnectionTimeouts
import com.intellij.platform.split.connection.loopbackServer
import com.intellij.platform.split.connection.socket.SocketConnection
import com.intellij.platform.split.connection.transport.ConnectedState
import com.intellij.platform.split.connection.transport.FrameConnection
import com.intellij.platform.split.connection.transport.channel.frames.Packet
import com.intellij.platform.split.connection.transport.io.channel.ChannelSettings
import com.intellij.platform.split.connection.transport.io.channel.ConnectedPacket
import com.intellij.platform.split.connection.transport.io.channel.TransportChannel
import com.intellij.platform.split.connection.transport.session.TransportSession
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.net.SocketAddress
import kotlin.time.Duration.Companion.seconds

class TransportCreatorManagerTest {
  private class StepTransport(private val name: String, lifetime: Lifetime, private val packets: suspend () -> Packet) : ClientConnection {
    val attached = CompletableDeferred<FrameConnection>()

    override fun getName(): String = name
    override val channelSettings = ChannelSettings(lifetime, name, true)
    override val channel = TransportChannel { attached.complete(it) }
    override suspend fun receivePacket(): Packet = packets()
    override fun getTransportSession(): TransportSession = error("not used")
  }

  /** Connects over TCP and reads the answer of the other side from the frame channel. */
  private class LoopbackStep(private val address: SocketAddress) : ConnectionStep {
    override val transportType = TransportType.Tcp
    override val name = "loopback"

    override suspend fun createTransport(lifetime: Lifetime): ClientConnection {
      val socket = SocketConnection(lifetime, name, connectingChannel(address))
      socket.connected.asFlow().first { it == ConnectedState }
      val frames = ChannelConnection(lifetime, name, socket.byteChannel).apply { startReading() }
      return StepTransport(name, lifetime) { frames.receive() }
    }
  }

  /** Makes a transport whose other side never answers. */
  private class SilentStep : ConnectionStep {
    var lifetime: Lifetime? = null
    override val transportType = TransportType.Quic
    override val name = "silent"

    override suspend fun createTransport(lifetime: Lifetime): ClientConnection {
      this.lifetime = lifetime
      return StepTransport(name, lifetime) { awaitCancellation() }
    }
  }

  @Test
  fun `the step whose transport connects first wins and the silent one is closed`() = runBlocking<Unit> {
    val handshakeTimeout = ConnectionTimeouts.handshakeTimeout.value
    ConnectionTimeouts.handshakeTimeout.value = 1.seconds
    val lifetime = LifetimeDefinition()
    try {
      loopbackServer().use { server ->
        launch(Dispatchers.IO) {
          ChannelConnection(lifetime, "peer", server.accept()).send(ConnectedPacket(true))
        }
        val silent = SilentStep()
        val manager = TransportCreatorManager(lifetime)
        manager.addCreators(listOf(silent, LoopbackStep(server.localAddress)))

        val winner = manager.createTransport(lifetime) as StepTransport
        assertEquals("loopback", winner.name)
        withTimeout(5000) { winner.attached.await() }
        withTimeout(5000) { while (silent.lifetime?.isNotAlive != true) delay(20) }
      }
    }
    finally {
      lifetime.terminate()
      ConnectionTimeouts.handshakeTimeout.value = handshakeTimeout
    }
  }
}
