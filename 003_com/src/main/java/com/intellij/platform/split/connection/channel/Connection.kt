package com.intellij.platform.split.connection.channel

import com.intellij.platform.split.connection.transport.channel.frames.ChannelSelection
import com.jetbrains.rd.util.lifetime.Lifetime

/** A channel of length-prefixed frames whose frames and errors can be subscribed to once it is started. */
interface Connection {
  val name: String

  fun subscribe(lifetime: Lifetime, filter: (ChannelSelection) -> Boolean, handler: (ChannelSelection) -> Unit)

  fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit)

  fun start()
}
