package com.intellij.platform.split.connection.services.overrides

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** Overrides of the connection's timeouts, set from the internal connection tab; each keeps its default until set. */
object ConnectionServices {
  private val closeConnectionIfNoAliveTransportsTimeout = DurationOverride("Close the connection without alive transports after", 30.seconds)
  private val pingsInterval = DurationOverride("Pings interval", 1.seconds)
  private val closeTransportLifetimeTimeout = DurationOverride("Transport lifetime termination delay", 5.seconds)

  fun closeConnectionIfNoAliveTransportsTimeoutOverride(): DurationOverride = closeConnectionIfNoAliveTransportsTimeout

  fun setCloseConnectionIfNoAliveTransportsTimeoutOverride(value: Duration) {
    closeConnectionIfNoAliveTransportsTimeout.value = value
  }

  fun pingsIntervalOverride(): DurationOverride = pingsInterval

  fun setPingsIntervalOverride(value: Duration) {
    pingsInterval.value = value
  }

  fun closeTransportLifetimeTimeoutOverride(): DurationOverride = closeTransportLifetimeTimeout

  fun setCloseTransportLifetimeTimeoutOverride(value: Duration) {
    closeTransportLifetimeTimeout.value = value
  }
}

/** A named duration setting: its default, or the value it was set to. */
class DurationOverride(val name: String, default: Duration) {
  @Volatile
  var value: Duration = default
}
