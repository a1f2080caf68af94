package com.intellij.platform.split.connection.core.transport.server

/** A client transport that a server accepted, before a session takes it. */
interface AcceptedConnection {
  /** Starts reading the transport; what it gives runs the handshake. */
  suspend fun start(): Handshake

  fun interface Handshake {
    /** Tells the client that the server takes the transport for its session. */
    suspend fun accept(): AcceptedTransport
  }
}
