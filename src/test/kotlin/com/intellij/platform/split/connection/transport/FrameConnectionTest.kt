package com.intellij.platform.split.connection.transport

import com.intellij.platform.split.connection.creation.ClientConnection
import com.intellij.platform.split.connection.transport.channel.frames.Packet
import com.intellij.platform.split.connection.transport.io.channel.ChannelSettings
import com.intellij.platform.split.connection.transport.io.channel.TransportChannel
import com.intellij.platform.split.connection.transport.protocol.frames.ControlFrame
import com.intellij.platform.split.connection.transport.protocol.frames.DataFrame
import com.intellij.platform.split.connection.transport.protocol.frames.Frame
import com.intellij.platform.split.connection.transport.protocol.frames.ResumeRequestFrame
import com.intellij.platform.split.connection.transport.protocol.frames.ResumeResponseFrame
import com.intellij.platform.split.connection.transport.session.TransportSession
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class FrameConnectionTest {
  /** A transport in memory: keeps what is sent over it and answers with the control frames queued in [answers]. */
  private class MemoryTransport(private val name: String) : ClientConnection {
    val sent = LinkedBlockingQueue<Frame>()
    val answers = Channel<ControlFrame>(Channel.UNLIMITED)

    override fun getName(): String = name
    override val channelSettings: ChannelSettings get() = error("not used")
    override val channel: TransportChannel get() = error("not used")
    override suspend fun receivePacket(): Packet = error("not used")
    override fun getTransportSession(): TransportSession = object : TransportSession {
      override fun isOpen(): Boolean = true
      override fun send(frame: Frame) { sent.add(frame) }
      override suspend fun receiveFrame(): ControlFrame = answers.receive()
    }

    fun next(): Frame? = sent.poll(5, TimeUnit.SECONDS)
  }

  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun terminate() {
    lifetime.terminate()
  }

  @Test
  fun `after a transport swap the frames not yet confirmed are resent`() = runBlocking<Unit> {
    val sender = FrameConnection(lifetime, "sender", true)
    val receiver = FrameConnection(lifetime, "receiver", false)

    val first = MemoryTransport("first")
    sender.setTransportInfo(first)
    first.answers.send(ResumeResponseFrame(0))
    sender.resendPendingFrames(first)
    assertInstanceOf(ResumeRequestFrame::class.java, first.next())
    repeat(3) { sender.send(byteArrayOf(it.toByte())) }
    val sent = List(3) { first.next() as DataFrame }
    assertEquals(listOf(1, 2, 3), sent.map { it.frameNumber() })
    assertTrue(receiver.receiveDataFrame(sent[0]))
    assertTrue(receiver.receiveDataFrame(sent[1]))

    // the third frame is lost with the first transport; the receiver confirms the second over the new one
    val second = MemoryTransport("second")
    sender.setTransportInfo(second)
    second.answers.send(ResumeResponseFrame(2))
    sender.resendPendingFrames(second)
    assertInstanceOf(ResumeRequestFrame::class.java, second.next())
    val resent = second.next() as DataFrame
    assertEquals(3, resent.frameNumber())
    assertNull(second.sent.poll())
    assertEquals(1, sender.getPendingBytes())
    assertTrue(receiver.receiveDataFrame(resent))
  }

  @Test
  fun `a frame that comes again is not delivered twice`() {
    val receiver = FrameConnection(lifetime, "receiver", false)
    val frame = DataFrame(1, 0, byteArrayOf(1))
    assertTrue(receiver.receiveDataFrame(frame))
    assertFalse(receiver.receiveDataFrame(frame))
  }
}
