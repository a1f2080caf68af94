/*
 * Tests QuicClientStreamTransport against a plain DatagramSocket that plays the peer on loopback.
 * The test reads and writes the raw datagrams itself: an 8-byte stream id, one byte, then the
 * payload, so "ping" starts at offset 9. A reply with that byte set to 1 delivers its payload and
 * then moves the connected property to DisconnectedState. A peer that sends nothing causes the
 * same state once the idle timeout passes.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.transport.DisconnectedState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.ByteBuffer
import java.time.Duration

class QuicClientStreamTransportTest {
  private val lifetime = LifetimeDefinition()
  private val loopback = InetAddress.getLoopbackAddress()
  /**
   * soTimeout makes peer.receive fail after 5 s instead of hanging when nothing is sent.
   */
  private val peer = DatagramSocket(0, loopback).apply { soTimeout = 5000 }

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    peer.close()
  }

  /**
   * Each transport gets its own ephemeral loopback socket aimed at the peer's address; only the
   * idle timeout differs between the tests.
   */
  private fun transport(idleTimeout: Duration) = QuicClientStreamTransport(
    lifetime, DatagramSocketWrapper(lifetime, DatagramSocket(0, loopback)), peer.localSocketAddress as java.net.InetSocketAddress, "localhost", idleTimeout)

  @Test
  fun `bytes go out on stream 4 and the peer's bytes come back until it finishes the stream`() = runBlocking<Unit> {
    val transport = transport(Duration.ofSeconds(10))
    transport.byteChannel.write(ByteBuffer.wrap("ping".toByteArray()))

    val packet = DatagramPacket(ByteArray(1500), 1500)
    peer.receive(packet)
    val datagram = ByteBuffer.wrap(packet.data, 0, packet.length)
    assertEquals(4L, datagram.getLong())
    assertEquals(0, datagram.get().toInt())
    assertEquals("ping", String(packet.data, 9, packet.length - 9))

    // 13 bytes: 8 for stream id 4, one byte of value 1, and 4 for "pong".
    val reply = ByteBuffer.allocate(13).putLong(4).put(1).put("pong".toByteArray()).array()
    peer.send(DatagramPacket(reply, reply.size, packet.socketAddress))
    val received = ByteBuffer.allocate(16)
    // Keeps reading until four bytes have arrived or the channel reports end of stream with -1.
    while (transport.byteChannel.read(received) >= 0 && received.position() < 4) Unit
    assertEquals("pong", String(received.array(), 0, received.position()))
    withTimeout(5000) { transport.connected.asFlow().first { it == DisconnectedState } }
  }

  @Test
  fun `a silent peer ends the connection after the idle timeout`() = runBlocking<Unit> {
    val transport = transport(Duration.ofMillis(200))
    // With 200 ms of idle timeout and no datagrams from the peer, the state must turn disconnected
    // well within the 5 s wait.
    withTimeout(5000) { transport.connected.asFlow().first { it == DisconnectedState } }
    // Once disconnected, a read reports end of stream.
    assertEquals(-1, transport.byteChannel.read(ByteBuffer.allocate(1)))
  }
}
