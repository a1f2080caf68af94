package com.intellij.platform.split.connection.transport

/** The state of a transport connection, as held by [ObservableProperty]. */
sealed class Assertions {
  companion object {
    /** Notes in the trace log that the code passed the point named [tag]. */
    @JvmStatic
    fun mark(tag: String) {
      LOG.trace(tag)
    }
  }
}

typealias ConnectionState = Assertions

data object Empty : Assertions() {
  val instance: Empty
    get() = this
}

data object ConnectingState : Assertions() {
  val instance: ConnectingState
    get() = this
}

data object ConnectedState : Assertions()

data object DisconnectedState : Assertions()

/** Failed with [error]. */
data class Active(val error: Throwable) : Assertions()

/** Closed because of [error]. */
data class Closed(val error: Throwable) : Assertions()

data object Terminated : Assertions()
