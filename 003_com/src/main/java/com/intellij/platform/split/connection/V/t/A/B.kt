package com.intellij.platform.split.connection.V.t.A

import com.intellij.platform.split.connection.V.A.A.Y

/** A client transport that a server accepted, before a session takes it. */
interface B {
  /** Starts reading the transport; what it gives runs the handshake. */
  suspend fun A(): Handshake

  fun interface Handshake {
    /** Tells the client that the server takes the transport for its session. */
    suspend fun t(): Y
  }
}
