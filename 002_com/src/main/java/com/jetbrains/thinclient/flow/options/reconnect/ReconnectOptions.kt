package com.jetbrains.thinclient.flow.options.reconnect

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** How the client reconnects a lost session. */
@Service(Service.Level.APP)
class ReconnectOptions {
  /** The pause after a failed attempt. */
  @Volatile
  var retryDelay: Duration = 1.seconds

  /** How long one attempt waits for the connection. */
  @Volatile
  var connectTimeout: Duration = 30.seconds

  fun retryDelay(): Duration = retryDelay

  companion object {
    fun getInstance(): ReconnectOptions = service()
  }
}
