package com.intellij.platform.split.connection

/** The kinds of transport a connection can run over. */
enum class TransportType(val stringId: String) {
  Tcp("tcp"),
  Quic("quic"),
}
