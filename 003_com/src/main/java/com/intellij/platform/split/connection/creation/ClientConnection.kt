package com.intellij.platform.split.connection.creation

import com.intellij.platform.split.connection.transport.channel.frames.Packet
import com.intellij.platform.split.connection.transport.io.channel.ChannelSettings
import com.intellij.platform.split.connection.transport.io.channel.TransportChannel
import com.intellij.platform.split.connection.transport.session.Connection
import com.intellij.platform.split.connection.transport.session.TransportSession

/** A transport made by a [ConnectionStep]. */
internal interface ClientConnection : Connection {
  val channelSettings: ChannelSettings
  val channel: TransportChannel

  /** The next packet from the other side; a [com.intellij.platform.split.connection.transport.io.channel.ConnectedPacket] ends the handshake. */
  suspend fun receivePacket(): Packet

  fun getTransportSession(): TransportSession
}

/** The name of the transport, as the race reports it. */
internal val ClientConnection.name: String
  get() = getName()
