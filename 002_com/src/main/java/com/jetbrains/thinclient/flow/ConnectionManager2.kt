package com.jetbrains.thinclient.flow

import com.intellij.platform.split.connection.impl.errors.ConnectionClosedException
import com.jetbrains.rdclient.client.FrontendSession
import com.jetbrains.rd.util.threading.coroutines.lifetimedCoroutineScope
import com.jetbrains.thinclient.core.ThinClientSessionService
import com.jetbrains.thinclient.flow.session.service.ClientSessionService
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Runs client sessions: a session's work goes on over the client's connection until the session ends. */
class ConnectionManager2 {
  /** Runs [session] until it ends; never returns normally. */
  suspend fun startSession(session: ClientSession): Nothing = startSession(this, session)

  /** The work of a running session: the backend's events reach its connection manager, which reconnects when the connection is lost. */
  suspend fun runConnection(session: ClientSession): Any? =
    suspendCoroutineUninterceptedOrReturn { runConnection(session, null, null, null, it) }

  // The continuation-passing form of runConnection, which ConnectionStateMachine resumes with the work's outcome.
  internal fun runConnection(session: ClientSession?, unused1: Any?, unused2: Any?, unused3: Any?, continuation: Continuation<Any?>): Any? {
    if (continuation is ConnectionStateMachine && continuation.label and Int.MIN_VALUE != 0) {
      continuation.label -= Int.MIN_VALUE
      return continuation.result.getOrThrow()
    }
    val machine = ConnectionStateMachine(this, continuation).apply { spilled0 = session; label = 1 }
    return suspend { connectionWork(session!!) }.startCoroutineUninterceptedOrReturn(machine)
  }

  private suspend fun connectionWork(session: ClientSession): Unit = coroutineScope {
    val manager = ConnectionManager(session)
    @Suppress("UNCHECKED_CAST")
    launch(block = DispatchLambda(session, 0L, false, null) as suspend CoroutineScope.() -> Unit)
    launch { FlowOwner(session, manager).relay() }
    FlowRelayLambda(manager, session.info)(this)
  }

  private suspend fun sessionWork(session: ClientSession) {
    val sessions = ClientSessionService.getInstance()
    sessions.open(session)
    ThinClientSessionService.getInstance().sessionId = session.id.toString()
    val frontendSession = FrontendSession().also { FrontendSession.current = it }
    try {
      lifetimedCoroutineScope(session.lifetime) { runConnection(session) }
    }
    finally {
      frontendSession.dispose()
      if (FrontendSession.current === frontendSession) FrontendSession.current = null
      sessions.close(session)
    }
  }

  companion object {
    /** Runs [session] on [owner] until it ends; never returns normally. */
    suspend fun startSession(owner: ConnectionManager2, session: ClientSession): Nothing {
      suspendCoroutineUninterceptedOrReturn<Any?> { startSession(owner, session, it) }
      throw ConnectionClosedException(session.details().uri().toString())
    }

    // The continuation-passing form of startSession, which ResumeContinuation2 resumes with the session's outcome.
    fun startSession(owner: ConnectionManager2, session: Any?, continuation: Continuation<Any?>): Any? {
      if (continuation is ResumeContinuation2 && continuation.label and Int.MIN_VALUE != 0) {
        continuation.label -= Int.MIN_VALUE
        (continuation.savedValue as? Throwable)?.let { throw it }
        return Unit
      }
      val machine = ResumeContinuation2(owner, continuation).apply { savedState = session; label = 1 }
      return suspend {
        try {
          owner.sessionWork(session as ClientSession)
        }
        catch (e: Throwable) {
          machine.savedValue = e
          throw e
        }
      }.startCoroutineUninterceptedOrReturn(machine)
    }

    /** Has [coordinator] run the per-project work of [session] after [delayMillis], at once in the caller's thread when [undispatched]. */
    fun dispatch(coordinator: SessionCoordinator, session: ClientSession, delayMillis: Long, undispatched: Boolean) {
      val start = if (undispatched) CoroutineStart.UNDISPATCHED else CoroutineStart.DEFAULT
      val job = CoroutineScope(Dispatchers.Default).launch(start = start) {
        delay(delayMillis)
        coordinator.runSession(session)
      }
      session.lifetime.onTermination { job.cancel() }
    }
  }
}

/** The application's runner of client sessions. */
object ConnectionManagerHolder {
  val instance: ConnectionManager2 = ConnectionManager2()
}

/** What the client's sessions share: the runner of sessions and the solutions that are open. */
object AppContext {
  val connectionService: ConnectionManager2
    get() = ConnectionManagerHolder.instance

  /** The solutions that the backend shares, by session and solution id, while their scopes run. */
  val openSolutions: MutableMap<Pair<java.util.UUID, Int>, com.jetbrains.rd.ide.model.Solution> = java.util.concurrent.ConcurrentHashMap()
}
