package com.intellij.platform.split.connection.transport.channel.frames

import java.nio.ByteBuffer

/** A frame of the length-prefixed channel: its payload starts with the kind byte that [FrameDecoder] reads. */
interface ChannelSelection {
  /** The payload, ready to be read from its start. */
  fun newReadBuffer(): ByteBuffer
}

/** A frame that carries [bytes]. */
open class Packet(val bytes: ByteArray) : ChannelSelection {
  protected open val kind: Byte
    get() = FrameDecoder.PACKET

  override fun newReadBuffer(): ByteBuffer = ByteBuffer.allocate(1 + bytes.size).put(kind).put(bytes).flip()

  override fun toString(): String = "${javaClass.simpleName}(${bytes.size})"
}

/** A frame that only shows that the other side is alive. */
object Heartbeat : ChannelSelection {
  override fun newReadBuffer(): ByteBuffer = ByteBuffer.allocate(1).put(FrameDecoder.HEARTBEAT).flip()

  override fun toString(): String = "Heartbeat"
}
