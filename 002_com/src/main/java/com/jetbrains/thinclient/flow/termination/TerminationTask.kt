package com.jetbrains.thinclient.flow.termination

/** Work that runs after the client's session has terminated, with a message telling what it was for. */
interface TerminationTask {
  suspend fun runAfterTermination()

  val message: String
}
