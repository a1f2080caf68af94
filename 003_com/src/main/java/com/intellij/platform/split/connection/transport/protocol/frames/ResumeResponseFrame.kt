package com.intellij.platform.split.connection.transport.protocol.frames

/** The answer to [ResumeRequestFrame]: the number of the last data frame received. */
class ResumeResponseFrame(private val lastReceivedFrameNumber: Int) : ControlFrame {
  fun lastReceivedFrameNumber(): Int = lastReceivedFrameNumber

  override fun toString(): String = "ResumeResponseFrame($lastReceivedFrameNumber)"
}
