package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.socket.Connection
import com.intellij.platform.split.connection.transport.ObservableProperty
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedChannelException
import java.util.concurrent.BlockingDeque
import java.util.concurrent.TimeUnit

/** A connection over one QUIC stream: bytes written are queued for the QUIC thread, which queues the bytes it receives. */
abstract class QuicStreamTransport : Connection {
  abstract val receivedQueue: BlockingDeque<ByteArray>
  abstract val toSendQueue: BlockingDeque<ByteArray>
  abstract val wakeupQueue: BlockingDeque<Boolean>

  override val byteChannel: ByteChannel = object : ByteChannel {
    private var received: ByteBuffer = ByteBuffer.allocate(0)

    @Volatile
    private var open = true

    // Waits for received bytes; -1 once the channel is closed, or the connection ended and all was read
    override fun read(dst: ByteBuffer): Int {
      while (!received.hasRemaining()) {
        if (!open || !ObservableProperty.isRunning(connected) && receivedQueue.isEmpty()) return -1
        received = ByteBuffer.wrap(receivedQueue.poll(100, TimeUnit.MILLISECONDS) ?: continue)
      }
      val count = minOf(dst.remaining(), received.remaining())
      dst.put(received.array(), received.position(), count)
      received.position(received.position() + count)
      return count
    }

    override fun write(src: ByteBuffer): Int {
      if (!open) throw ClosedChannelException()
      val bytes = ByteArray(src.remaining())
      src.get(bytes)
      toSendQueue.add(bytes)
      wakeupQueue.add(true)
      return bytes.size
    }

    override fun isOpen(): Boolean = open

    override fun close() {
      open = false
    }
  }
}
