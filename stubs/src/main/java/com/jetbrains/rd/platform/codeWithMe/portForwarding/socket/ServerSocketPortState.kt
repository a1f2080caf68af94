// Stand-in for the IDE host: com.jetbrains.rd.platform.codeWithMe.portForwarding.socket, plain, called members only.
package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

/** The state of the server socket that listens on a forwarded port. */
sealed class ServerSocketPortState {
  object Listening : ServerSocketPortState()

  object Closed : ServerSocketPortState()

  class BindFailed(val reason: String) : ServerSocketPortState()
}
