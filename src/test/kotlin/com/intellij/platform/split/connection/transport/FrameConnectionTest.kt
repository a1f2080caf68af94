/*
 * Checks FrameConnection across a swap of TCP transports and its filtering of repeated frames.
 * Each transport comes from TcpConnectionStep connecting to a loopback server; peer() accepts that
 * socket and wraps it in a ChannelConnection, through which the test reads the frames the sender
 * writes and writes ResumeResponseFrames back. The order matters: the transport must connect
 * before peer() accepts, and after attach the sender first sends a ResumeRequestFrame that has to
 * be answered before data frames go out. The receiver is never wired to a socket; the test passes
 * it the frames read from the peer by hand.
 */
package com.intellij.platform.split.connection.transport

import com.intellij.platform.split.connection.channel.ChannelConnection
import com.intellij.platform.split.connection.creation.TcpConnectionStep
import com.intellij.platform.split.connection.loopbackServer
import com.intellij.platform.split.connection.transport.protocol.frames.DataFrame
import com.intellij.platform.split.connection.transport.protocol.frames.Frame
import com.intellij.platform.split.connection.transport.protocol.frames.FrameCodec
import com.intellij.platform.split.connection.transport.protocol.frames.ResumeRequestFrame
import com.intellij.platform.split.connection.transport.protocol.frames.ResumeResponseFrame
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.InetSocketAddress

class FrameConnectionTest {
  /**
   * Owns the connections and transports of one test and ends them all after it.
   */
  private val lifetime = LifetimeDefinition()
  /**
   * Loopback server socket whose accept returns the far end of each transport the test creates.
   */
  private val server = loopbackServer()

  @AfterEach
  fun terminate() {
    lifetime.terminate()
    server.close()
  }

  /** The other side of a TCP transport: reads the stream's frames from the socket and answers them. */
  private suspend fun peer(): ChannelConnection =
    ChannelConnection(lifetime, "peer", withContext(Dispatchers.IO) { server.accept() }).apply { startReading() }

  /**
   * Decodes the next raw message from the peer as a frame; the 5 s timeout fails the test instead
   * of hanging when nothing arrives.
   */
  private suspend fun ChannelConnection.next(): Frame = withTimeout(5000) { FrameCodec.decode(receive()) }

  @Test
  fun `after a transport swap the frames not yet confirmed are resent`() = runBlocking<Unit> {
    val step = TcpConnectionStep(server.localAddress as InetSocketAddress)
    val sender = FrameConnection(lifetime, "sender", true)
    val receiver = FrameConnection(lifetime, "receiver", false)

    // A null transport fails the test here through !!.
    val first = step.createTransport(lifetime)!!
    // The step has already connected, so accept returns the pending socket at once.
    val firstPeer = peer()
    // Attaching starts the resume handshake over the new channel.
    first.channel.attach(sender)
    assertInstanceOf(ResumeRequestFrame::class.java, firstPeer.next())
    // Answering 0 confirms no frames, so nothing is resent and data can flow.
    firstPeer.send(FrameCodec.encode(ResumeResponseFrame(0)))
    // Three one-byte payloads become frames numbered 1, 2 and 3: numbering starts at 1.
    repeat(3) { sender.send(byteArrayOf(it.toByte())) }
    val sent = List(3) { firstPeer.next() as DataFrame }
    assertEquals(listOf(1, 2, 3), sent.map { it.frameNumber() })
    // True means the frame is new and is delivered.
    assertTrue(receiver.receiveDataFrame(sent[0]))
    assertTrue(receiver.receiveDataFrame(sent[1]))

    // the third frame is lost with the first transport; the receiver confirms the second over the new one
    val second = step.createTransport(lifetime)!!
    val secondPeer = peer()
    second.channel.attach(sender)
    assertInstanceOf(ResumeRequestFrame::class.java, secondPeer.next())
    // The peer answers 2, the last frame the receiver took; frames 1 and 2 are dropped from the
    // sender's buffer and only frame 3 is resent.
    secondPeer.send(FrameCodec.encode(ResumeResponseFrame(2)))
    val resent = secondPeer.next() as DataFrame
    assertEquals(3, resent.frameNumber())
    // Frame 3's single byte stays pending because no response has confirmed it yet.
    assertEquals(1, sender.getPendingBytes())
    assertTrue(receiver.receiveDataFrame(resent))
    // once resent, new frames go straight over the new transport
    sender.send(byteArrayOf(9))
    // Numbering goes on from the resent frame, so the next frame is 4.
    assertEquals(4, (secondPeer.next() as DataFrame).frameNumber())
  }

  @Test
  fun `a frame that comes again is not delivered twice`() {
    val receiver = FrameConnection(lifetime, "receiver", false)
    val frame = DataFrame(1, 0, byteArrayOf(1))
    assertTrue(receiver.receiveDataFrame(frame))
    // The same frame number a second time returns false and is not delivered.
    assertFalse(receiver.receiveDataFrame(frame))
  }
}
