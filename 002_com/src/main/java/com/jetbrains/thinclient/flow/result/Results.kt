package com.jetbrains.thinclient.flow.result

/** A session was already running for the link; it has been handed the link. */
object Finished

/** The link cannot be connected to. */
object ConnectionRejected

/** The client's build does not match the backend's. */
class VersionMismatch(private val clientBuild: String, private val serverBuild: String) {
  fun clientBuild(): String = clientBuild
  fun serverBuild(): String = serverBuild
}
