// Working replacement for the rd library: com.jetbrains.rd.platform.codeWithMe.comms.state, called members only.
package com.jetbrains.rd.platform.codeWithMe.comms.state

import com.intellij.platform.split.connection.ConnectionDeclineReason

/** The states that a client connection goes through. */
sealed class ConnectionStateKind {
  data object NotConnected : ConnectionStateKind()

  data object Connecting : ConnectionStateKind()

  data object Connected : ConnectionStateKind()

  data class Faulted(val faultReason: String?) : ConnectionStateKind()

  data object Closed : ConnectionStateKind()

  data class Declined(val reason: ConnectionDeclineReason) : ConnectionStateKind()

  data class Terminated(val exitCode: Int, val message: String?) : ConnectionStateKind()
}
