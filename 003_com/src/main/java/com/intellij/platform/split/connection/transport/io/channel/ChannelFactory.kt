package com.intellij.platform.split.connection.transport.io.channel

import com.intellij.platform.split.connection.transport.FrameConnection
import com.jetbrains.rd.util.lifetime.Lifetime

/** What the channel over a transport is made from. */
internal class ChannelSettings(val lifetime: Lifetime, val name: String, val clientConnection: Boolean)

/** The place on a transport where the channel made for it is attached. */
internal fun interface TransportChannel {
  fun attach(channel: FrameConnection)
}

/** Makes the resumable frame channel that runs over the transport that won the race. */
internal object ChannelFactory {
  fun create(settings: ChannelSettings): FrameConnection =
    FrameConnection(settings.lifetime, settings.name, settings.clientConnection)
}
