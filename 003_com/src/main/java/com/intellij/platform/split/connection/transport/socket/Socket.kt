/*
 * Defines a frame socket: send takes a frame of any kind, and receive returns packets.
 */
package com.intellij.platform.split.connection.transport.socket

import com.intellij.platform.split.connection.transport.channel.frames.ChannelSelection
import com.intellij.platform.split.connection.transport.channel.frames.Packet
import com.intellij.platform.split.connection.transport.channel.frames.ProtocolException

/** Sends frames and receives packets one by one. */
interface Socket {
  fun send(frame: ChannelSelection)

  /**
   * Throws ProtocolException when a frame of another kind arrives.
   */
  @Throws(ProtocolException::class)
  suspend fun receive(): Packet

  fun startReading()
}
