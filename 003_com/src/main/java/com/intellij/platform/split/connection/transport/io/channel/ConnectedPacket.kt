package com.intellij.platform.split.connection.transport.io.channel

import com.intellij.platform.split.connection.transport.channel.frames.FrameDecoder
import com.intellij.platform.split.connection.transport.channel.frames.Packet

/** The other side's answer to a new transport: [session] tells whether it takes the transport for the session. */
class ConnectedPacket(val session: Boolean) : Packet(byteArrayOf(if (session) 1 else 0)) {
  override val kind: Byte
    get() = FrameDecoder.CONNECTED

  override fun toString(): String = "ConnectedPacket($session)"
}
