/*
 * Tests ChannelConnection over a loopback TCP pair: one end frames and sends packets, and the
 * other reads them back after startReading. Heartbeats are sent but never come out of receive, and
 * a large payload arrives whole. When the peer closes its socket, or an oversized length prefix
 * arrives, receive throws ClosedReceiveChannelException and the reading channel is closed.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.platform.split.connection.loopbackServer
import com.intellij.platform.split.connection.transport.channel.frames.Heartbeat
import com.intellij.platform.split.connection.transport.channel.frames.Packet
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel

class ChannelConnectionTest {
  private val lifetime = LifetimeDefinition()
  private val server = loopbackServer()
  private val client = SocketChannel.open(server.localAddress)
  /**
   * The client has already connected through a blocking open, so accept finds the pending
   * connection and the peer is ready when the field initializers finish.
   */
  private val peer = server.accept()

  @AfterEach
  fun close() {
    lifetime.terminate()
    // The lifetime is ended before the sockets are closed, so the connections stop reading before
    // their channels go away.
    listOf(client, peer, server).forEach { it.close() }
  }

  @Test
  fun `packets arrive framed, heartbeats are skipped, and the end of the stream ends receiving`() = runBlocking<Unit> {
    val sender = ChannelConnection(lifetime, "sender", peer)
    val receiver = ChannelConnection(lifetime, "receiver", client)
    receiver.startReading()

    sender.send(Heartbeat)
    sender.send(Packet(byteArrayOf(1, 2, 3)))
    // A 100 000-byte payload must come back byte for byte, which shows that a frame is not cut off
    // at a socket read boundary.
    sender.send(Packet(ByteArray(100_000) { it.toByte() }))
    withTimeout(5000) {
      assertArrayEquals(byteArrayOf(1, 2, 3), receiver.receive().bytes)
      assertArrayEquals(ByteArray(100_000) { it.toByte() }, receiver.receive().bytes)
    }

    peer.close()
    // Only the peer closed its end; the receiver notices end of stream, ends receiving and closes
    // its own client channel too.
    assertThrows<ClosedReceiveChannelException> { withTimeout(5000) { receiver.receive() } }
    assertFalse(client.isOpen)
  }

  @Test
  fun `a frame over the maximum size is refused and the connection closed`() = runBlocking<Unit> {
    val receiver = ChannelConnection(lifetime, "receiver", client)
    receiver.startReading()

    // Writes a raw 8-byte header by hand, bypassing ChannelConnection. Its first int gives a
    // length of 300 000 001, which the receiver refuses, so it drops the connection instead of
    // waiting for a body.
    peer.write(ByteBuffer.allocate(8).putInt(300_000_001).putInt(0).flip())
    assertThrows<ClosedReceiveChannelException> { withTimeout(5000) { receiver.receive() } }
    assertFalse(client.isOpen)
  }
}
