package com.intellij.platform.split.connection.transport.protocol.frames

/** Asks the other side, over a new transport, which data frame it received last; tells it ours. */
class ResumeRequestFrame private constructor(private val lastReceivedFrameNumber: Int) : ControlFrame {
  fun lastReceivedFrameNumber(): Int = lastReceivedFrameNumber

  override fun toString(): String = "ResumeRequestFrame($lastReceivedFrameNumber)"

  companion object {
    fun create(lastReceivedFrameNumber: Int): ResumeRequestFrame = ResumeRequestFrame(lastReceivedFrameNumber)
  }
}
