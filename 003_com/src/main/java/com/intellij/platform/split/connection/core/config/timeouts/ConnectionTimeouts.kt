package com.intellij.platform.split.connection.core.config.timeouts

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Timeouts of setting up and closing connections. */
object ConnectionTimeouts {
  /** How long the whole race of transports may take. */
  val connectionTimeout: ConnectionTimeout = ConnectionTimeout(30.seconds)

  /** How long a transport may take to report that it is connected. */
  val handshakeTimeout: ConnectionTimeout = ConnectionTimeout(10.seconds)

  /** How long the work of a closing connection is awaited before it is cancelled. */
  val terminationTimeout: ConnectionTimeout = ConnectionTimeout(5.seconds)
}

/** A timeout that may be changed while the program runs. */
class ConnectionTimeout(@Volatile var value: Duration) {
  fun current(): Duration = value
}
