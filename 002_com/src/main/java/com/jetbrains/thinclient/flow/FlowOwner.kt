package com.jetbrains.thinclient.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Relays the events of a session's model to its connection manager. */
class FlowOwner(private val session: ClientSession, private val manager: ConnectionManager) {
  suspend fun relay(): Any? = suspendCoroutineUninterceptedOrReturn { relay(null, it) }

  // The continuation-passing form of relay, which ResumeContinuation resumes with the relay's outcome.
  internal fun relay(unused: Any?, continuation: Continuation<Any?>): Any? {
    if (continuation is ResumeContinuation && continuation.label and Int.MIN_VALUE != 0) {
      continuation.label -= Int.MIN_VALUE
      @Suppress("UNCHECKED_CAST")
      return (continuation.result as Result<Any?>).getOrThrow()
    }
    val machine = ResumeContinuation(this, continuation).apply { label = 1 }
    return suspend { FlowCollectionCoroutine(session, manager).run() }.startCoroutineUninterceptedOrReturn(machine)
  }
}
