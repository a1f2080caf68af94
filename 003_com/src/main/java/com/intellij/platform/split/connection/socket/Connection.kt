package com.intellij.platform.split.connection.socket

import com.intellij.platform.split.connection.transport.ObservableProperty
import java.nio.channels.ByteChannel

/** A byte channel with the state of its connection. */
interface Connection {
  val name: String
  val connected: ObservableProperty
  val byteChannel: ByteChannel
}
