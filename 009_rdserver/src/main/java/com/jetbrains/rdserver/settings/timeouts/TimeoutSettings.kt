package com.jetbrains.rdserver.settings.timeouts

/** The host's timeouts, in milliseconds, each with its default. */
enum class TimeoutSettings(defaultMillis: Long) {
  /** How long a closing host waits for its controller to end the connection. */
  HOST_CLOSE(5_000);

  private val property = TimeoutProperty(defaultMillis)

  fun property(): TimeoutProperty = property
}

class TimeoutProperty(@Volatile var value: Long) {
  fun currentValue(): Long = value
}
