package com.intellij.platform.split.connection.creation

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.channel.ChannelConnection
import com.intellij.platform.split.connection.core.config.timeouts.ConnectionTimeouts
import com.intellij.platform.split.connection.errors.PlainConnectionException
import com.intellij.platform.split.connection.loopbackServer
import com.intellij.platform.split.connection.transport.channel.frames.Packet
import com.intellij.platform.split.connection.transport.io.channel.ChannelSettings
import com.intellij.platform.split.connection.transport.io.channel.ConnectedPacket
import com.intellij.platform.split.connection.transport.io.channel.TransportChannel
import com.intellij.platform.split.connection.transport.protocol.frames.FrameCodec
import com.intellij.platform.split.connection.transport.protocol.frames.ResumeRequestFrame
import com.intellij.platform.split.connection.transport.session.TransportSession
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isNotAlive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.net.InetSocketAddress
import kotlin.time.Duration.Companion.seconds

class TransportCreatorManagerTest {
  /** Makes a transport whose other side never answers. */
  private class SilentStep : ConnectionStep {
    var lifetime: Lifetime? = null
    override val transportType = TransportType.Quic
    override val name = "silent"

    override suspend fun createTransport(lifetime: Lifetime): ClientConnection {
      this.lifetime = lifetime
      return object : ClientConnection {
        override fun getName(): String = "silent"
        override val channelSettings = ChannelSettings(lifetime, name, true)
        override val channel = TransportChannel { error("never bound") }
        override suspend fun receivePacket(): Packet = awaitCancellation()
        override fun getTransportSession(): TransportSession = error("not used")
      }
    }
  }

  private val lifetime = LifetimeDefinition()
  private val handshakeTimeout = ConnectionTimeouts.handshakeTimeout.value
  private val connectionTimeout = ConnectionTimeouts.connectionTimeout.value

  @AfterEach
  fun terminate() {
    lifetime.terminate()
    ConnectionTimeouts.handshakeTimeout.value = handshakeTimeout
    ConnectionTimeouts.connectionTimeout.value = connectionTimeout
  }

  @Test
  fun `the TCP step whose peer answers first wins, the stream is bound to it, and the silent step is closed`() = runBlocking<Unit> {
    ConnectionTimeouts.handshakeTimeout.value = 1.seconds
    loopbackServer().use { server ->
      val peerRequest = async(Dispatchers.IO) {
        val peer = ChannelConnection(lifetime, "peer", server.accept())
        peer.send(ConnectedPacket(true))
        peer.startReading()
        FrameCodec.decode(peer.receive())
      }
      val silent = SilentStep()
      val tcp = TcpConnectionStep(server.localAddress as InetSocketAddress)
      val manager = TransportCreatorManager(lifetime)
      manager.addCreators(listOf(silent, tcp))

      assertEquals(tcp.name, manager.createTransport(lifetime).getName())
      // the resumable stream made for the winner asks the peer, over the socket, where to resume
      assertInstanceOf(ResumeRequestFrame::class.java, withTimeout(5000) { peerRequest.await() })
      withTimeout(5000) { while (silent.lifetime?.isNotAlive != true) delay(20) }
    }
  }

  @Test
  fun `a refused TCP step makes no transport and the race fails`() = runBlocking<Unit> {
    val address = loopbackServer().use { it.localAddress as InetSocketAddress }
    val manager = TransportCreatorManager(lifetime)
    manager.addCreator(TcpConnectionStep(address))
    assertThrows<PlainConnectionException> { withTimeout(5000) { manager.createTransport(lifetime) } }
  }

  @Test
  fun `a connection wait that times out closes the steps still running`() = runBlocking<Unit> {
    ConnectionTimeouts.connectionTimeout.value = 1.seconds
    val silent = SilentStep()
    val manager = TransportCreatorManager(lifetime)
    manager.addCreator(silent)
    assertThrows<IllegalStateException> { manager.createTransport(lifetime) }
    assertEquals(true, silent.lifetime?.isNotAlive)
  }
}
