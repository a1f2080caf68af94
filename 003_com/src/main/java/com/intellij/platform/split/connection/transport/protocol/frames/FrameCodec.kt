/*
 * Converts resumable-stream frames to channel packets and back, with integers in ByteBuffer's
 * default big-endian order. Decode reverses encode for the three frame kinds.
 */
package com.intellij.platform.split.connection.transport.protocol.frames

import com.intellij.platform.split.connection.transport.channel.frames.Packet
import com.intellij.platform.split.connection.transport.channel.frames.ProtocolException
import java.nio.ByteBuffer

/** Writes the frames of the resumable stream as packets of the frame channel, and reads them back: a kind byte, then the fields. */
internal object FrameCodec {
  private const val DATA: Byte = 0
  private const val RESUME_REQUEST: Byte = 1
  private const val RESUME_RESPONSE: Byte = 2

  /**
   * 9 is the kind byte plus two 4-byte ints, so a DataFrame with 3 bytes encodes to 12 bytes; each
   * resume frame encodes to 5 bytes.
   */
  fun encode(frame: Frame): Packet = Packet(when (frame) {
    is DataFrame -> ByteBuffer.allocate(9 + frame.size()).put(DATA).putInt(frame.frameNumber()).putInt(frame.confirmedFrameNumber()).put(frame.bytes)
    is ResumeRequestFrame -> ByteBuffer.allocate(5).put(RESUME_REQUEST).putInt(frame.lastReceivedFrameNumber())
    is ResumeResponseFrame -> ByteBuffer.allocate(5).put(RESUME_RESPONSE).putInt(frame.lastReceivedFrameNumber())
    else -> throw ProtocolException(Frame::class.java, frame)
  }.array())

  fun decode(packet: Packet): Frame {
    val buffer = ByteBuffer.wrap(packet.bytes)
    // An empty or truncated packet fails with BufferUnderflowException from the buffer, not with
    // ProtocolException; an unknown kind byte gives ProtocolException.
    return when (val kind = buffer.get()) {
      // The data is whatever follows the two ints.
      DATA -> DataFrame(buffer.getInt(), buffer.getInt(), ByteArray(buffer.remaining()).also { buffer.get(it) })
      RESUME_REQUEST -> ResumeRequestFrame.create(buffer.getInt())
      RESUME_RESPONSE -> ResumeResponseFrame(buffer.getInt())
      else -> throw ProtocolException(Frame::class.java, kind)
    }
  }
}
