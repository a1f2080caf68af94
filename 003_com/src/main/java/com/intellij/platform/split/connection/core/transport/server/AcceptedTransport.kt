package com.intellij.platform.split.connection.core.transport.server

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.core.transport.endpoint.ConnectionEndpoint
import com.intellij.platform.split.connection.transport.socket.Socket

/** A transport that a handshake gave to a session, with the socket its frames go over. */
class AcceptedTransport(private val transportType: TransportType, val socket: Socket) : ConnectionEndpoint {
  override fun type(): TransportType = transportType
}
