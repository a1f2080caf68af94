package com.intellij.platform.split.connection.config.settings

import com.intellij.platform.split.connection.core.config.timeouts.ConnectionTimeout
import com.intellij.platform.split.connection.core.config.timeouts.ConnectionTimeouts

object ConnectionSettings {
  /** How long the work of a closing connection is awaited before it is cancelled. */
  fun softCancellationTimeout(): ConnectionTimeout = ConnectionTimeouts.terminationTimeout
}
