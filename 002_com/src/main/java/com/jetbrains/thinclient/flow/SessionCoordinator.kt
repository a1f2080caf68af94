package com.jetbrains.thinclient.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/** Runs the per-project work of client sessions: each solution that the backend shares gets a scope for the session's lifetime. */
class SessionCoordinator {
  suspend fun runSession(session: ClientSession): Any? =
    suspendCoroutineUninterceptedOrReturn { runSession(session, null, null, null, it) }

  // The continuation-passing form of runSession, which ProjectStateMachine resumes with the work's outcome.
  internal fun runSession(session: ClientSession?, unused1: Any?, unused2: Any?, unused3: Any?, continuation: Continuation<Any?>): Any? {
    if (continuation is ProjectStateMachine && continuation.label and Int.MIN_VALUE != 0) {
      continuation.label -= Int.MIN_VALUE
      return continuation.result.getOrThrow()
    }
    val machine = ProjectStateMachine(this, continuation).apply { spilled0 = session; label = 1 }
    return suspend { solutionsWork(session!!) }.startCoroutineUninterceptedOrReturn(machine)
  }

  private suspend fun solutionsWork(session: ClientSession) = coroutineScope {
    for (entry in session.model().solutions.entries) {
      launch { SolutionLifetimeLambda(session.lifetime, AppContext, entry, session.id)(this) }
    }
  }

  companion object {
    val instance: SessionCoordinator = SessionCoordinator()
  }
}
