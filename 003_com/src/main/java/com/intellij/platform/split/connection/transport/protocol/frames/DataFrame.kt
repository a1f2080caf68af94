package com.intellij.platform.split.connection.transport.protocol.frames

/** Data numbered [frameNumber], which also confirms the other side's frames up to [confirmedFrameNumber]. */
class DataFrame(private val frameNumber: Int, private val confirmedFrameNumber: Int, internal val bytes: ByteArray) : Frame {
  fun frameNumber(): Int = frameNumber

  fun confirmedFrameNumber(): Int = confirmedFrameNumber

  fun size(): Int = bytes.size

  override fun toString(): String = "DataFrame($frameNumber, $confirmedFrameNumber, ${bytes.size})"
}
