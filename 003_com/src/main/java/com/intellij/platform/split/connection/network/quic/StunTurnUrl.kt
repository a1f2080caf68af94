package com.intellij.platform.split.connection.network.quic

/** A STUN or TURN server; without a port, the protocol's default port 3478. */
data class StunTurnUrl(val protocol: Protocol, val host: String, val port: Int? = null) {
  enum class Protocol { STUN, TURN }

  val portNotNull: Int
    get() = port ?: 3478

  override fun toString(): String = protocol.name.lowercase() + ":" + host + ":" + portNotNull
}
