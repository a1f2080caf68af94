package com.intellij.platform.split.connection.state

import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ConnectionStateTrackerTest {
  private val failure = CompletableDeferred<Throwable>()
  // Unconfined: the tracker subscribes to its changes before the first one is emitted
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined + CoroutineExceptionHandler { _, e -> failure.complete(e) })

  private class Tracker(scope: CoroutineScope) : ConnectionStateTracker(scope) {
    val exit = CompletableDeferred<Pair<Int, String?>>()
    override val logTag = "test"
    override suspend fun handleState(state: ConnectionStateKind) {}
    override suspend fun exit(exitCode: Int, message: String?) {
      exit.complete(exitCode to message)
    }
  }

  @AfterEach
  fun cancel() {
    scope.cancel()
  }

  @Test
  fun `a terminal state exits with its code and message`() = runBlocking<Unit> {
    val tracker = Tracker(scope)
    tracker.emitChange(ConnectionStateKind.Connecting)
    tracker.emitChange(ConnectionStateKind.Declined(ConnectionDeclineReason.GuestLimitReached))
    val (code, message) = withTimeout(5000) { tracker.exit.await() }
    assertEquals(1, code)
    assertTrue(message!!.endsWith("GuestLimitReached"))
  }

  @Test
  fun `no change is taken after the connection is terminated`() = runBlocking<Unit> {
    val tracker = Tracker(scope)
    val terminated = ConnectionStateKind.Terminated(2, "stopped")
    tracker.emitChange(ConnectionStateKind.Connecting)
    tracker.emitChange(terminated)
    tracker.emitChange(ConnectionStateKind.Connecting)
    assertInstanceOf(IllegalStateException::class.java, withTimeout(5000) { failure.await() })
    assertEquals(terminated, tracker.awaitCurrentState())
  }
}
