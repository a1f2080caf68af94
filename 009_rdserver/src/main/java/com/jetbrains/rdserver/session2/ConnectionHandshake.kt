/*
 * Turns an accepted connection into a transport.
 */
package com.jetbrains.rdserver.session2

import com.intellij.platform.split.connection.core.transport.server.AcceptedConnection
import com.intellij.platform.split.connection.core.transport.server.AcceptedTransport

class ConnectionHandshake(private val connection: AcceptedConnection) {
  /**
   * Calls accept on whatever start returns, suspending until both finish.
   */
  suspend fun handshake(): AcceptedTransport = connection.start().accept()
}
