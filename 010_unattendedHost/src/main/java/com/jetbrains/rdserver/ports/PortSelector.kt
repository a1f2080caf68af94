package com.jetbrains.rdserver.ports

/** How the host chooses the port of its server; [port] 0 takes any free port. */
sealed interface PortSelector {
  val port: Int
}

/** No port asked for: any free port. */
object PortDefaults : PortSelector {
  override val port: Int
    get() = 0
}

/** The port that the user asked for. */
data class FixedPort(override val port: Int) : PortSelector

typealias HostPort = PortSelector

typealias DefaultHostPort = PortDefaults

typealias FixedHostPort = FixedPort
