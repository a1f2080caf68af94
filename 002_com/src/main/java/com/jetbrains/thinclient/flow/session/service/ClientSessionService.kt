/*
 * Keeps at most one running session in a volatile field. Open replaces it. Close clears it only
 * when given that same session object, then completes its deferred with the session's link, which
 * wakes every caller of awaitClosed. The orNull getter returns null when nothing runs, while
 * currentConnection throws instead.
 */
package com.jetbrains.thinclient.flow.session.service

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.jetbrains.thinclient.flow.ClientSession
import kotlinx.coroutines.CompletableDeferred

/** The client's running session. */
@Service(Service.Level.APP)
class ClientSessionService {
  @Volatile
  private var current: RunningSession? = null

  fun open(session: ClientSession) {
    current = RunningSession(session)
  }

  fun close(session: ClientSession) {
    // The identity check means that closing a session which open has since replaced leaves the
    // newer one untouched.
    current?.takeIf { it.session === session }?.let {
      current = null
      it.closed.complete(session.details().uri().toString())
    }
  }

  fun currentConnectionOrNull(): RunningSession? = current

  fun currentConnection(): RunningSession = current ?: throw IllegalStateException("No session is running")

  /** A running session; [awaitClosed] gives its link once it has ended. */
  class RunningSession(val session: ClientSession) {
    internal val closed = CompletableDeferred<String>()

    suspend fun awaitClosed(): String = closed.await()
  }

  companion object {
    fun getInstance(): ClientSessionService = service()
  }
}
