package com.intellij.platform.split.connection.channel

import kotlinx.coroutines.channels.Channel

/** A named queue between the reader of a connection and its consumers. */
internal class ChannelWrapper<T>(private val name: String, val channel: Channel<T>) {
  fun name(): String = name

  fun channel(): Channel<T> = channel
}
