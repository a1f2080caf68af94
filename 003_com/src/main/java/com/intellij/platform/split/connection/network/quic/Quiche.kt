package com.intellij.platform.split.connection.network.quic

import com.jetbrains.quiche.stubs.QuicheLibrary

/** The quiche library that the QUIC transports call. */
object Quiche {
  val library: QuicheLibrary = QuicheLibrary()
}
