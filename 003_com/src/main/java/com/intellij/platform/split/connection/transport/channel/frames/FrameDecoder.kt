/*
 * Turns a frame payload into a heartbeat, a packet or a connected answer, chosen by its first
 * byte.
 */
package com.intellij.platform.split.connection.transport.channel.frames

import com.intellij.platform.split.connection.transport.io.channel.ConnectedPacket
import java.nio.ByteBuffer

/** Reads a frame from its payload: the kind byte, then the bytes of the frame. */
object FrameDecoder {
  internal const val HEARTBEAT: Byte = 0
  internal const val PACKET: Byte = 1
  internal const val CONNECTED: Byte = 2

  @Throws(ProtocolException::class)
  fun decode(buffer: ByteBuffer): ChannelSelection {
    // An empty payload has no kind byte and fails with a null actual value.
    if (!buffer.hasRemaining()) throw ProtocolException(ChannelSelection::class.java, null)
    val kind = buffer.get()
    // Copies all remaining bytes, which moves the buffer to its end.
    val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
    return when (kind) {
      HEARTBEAT -> Heartbeat
      PACKET -> Packet(bytes)
      // A first byte of 1 means true; 0, any other value or no byte at all means false.
      CONNECTED -> ConnectedPacket(bytes.firstOrNull() == 1.toByte())
      else -> throw ProtocolException(ChannelSelection::class.java, kind)
    }
  }
}
