/*
 * Checks the connection state tracker through GuestConnectionHandler: the test emits state changes
 * into it, a terminal state shows a message dialog on the EDT and cancels the tracker's scope, and
 * any later change fails. The scope's exception handler sends the first uncaught coroutine
 * exception into `failure`, so a test can await an error raised inside the tracker. JUnit creates
 * a new instance for each test, so every test gets its own scope and tracker, and the scope is
 * cancelled after each one.
 */
package com.intellij.platform.split.connection.state

import com.intellij.cwm.guest.session.GuestConnectionHandler
import com.intellij.cwm.onEdt
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.Messages
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test

// The tracker through the program's subclass, the guest's connection handler
class ConnectionStateTrackerTest {
  /**
   * Completed by the first uncaught exception from any coroutine in the scope; completing an
   * already completed deferred returns false, so later exceptions are dropped.
   */
  private val failure = CompletableDeferred<Throwable>()
  // Unconfined: the tracker subscribes to its changes before the first one is emitted
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined + CoroutineExceptionHandler { _, e -> failure.complete(e) })
  /**
   * The handler runs its coroutines in this scope, so cancelling the scope stops the tracker.
   */
  private val tracker = GuestConnectionHandler(scope)

  @AfterEach
  fun cancel() {
    // Keeps tracker coroutines from outliving the test; when the test already cancelled the scope
    // through a terminal state, cancelling again changes nothing.
    scope.cancel()
  }

  @Test
  fun `a terminal state exits with its code and message`() = runBlocking<Unit> {
    tracker.emitChange(ConnectionStateKind.Connecting)
    tracker.emitChange(ConnectionStateKind.Terminated(ConnectionCode.SESSION_NOT_FOUND.value(), "no such session"))
    // An empty EDT block runs after the dialog work that the terminal state queued there, so the
    // dialog exists before it is looked up.
    onEdt {}
    val dialog = DialogWrapper.findInstanceFromFocus() as Messages.MessageDialog
    // The title is looked up from the code's bundle key, while the message is the Terminated
    // state's text, unchanged.
    assertEquals(CodeWithMeCommonBundle.message("dialog.session.not.found.title"), dialog.title)
    assertEquals("no such session", dialog.message)
    // Handling the terminal state cancelled the whole scope.
    assertFalse(scope.isActive)
  }

  @Test
  fun `no change is taken after the connection is terminated`() = runBlocking<Unit> {
    // A success code still ends the connection: any Terminated state is final.
    val terminated = ConnectionStateKind.Terminated(ConnectionCode.CONNECTION_SUCCESS.value(), "stopped")
    tracker.emitChange(ConnectionStateKind.Connecting)
    tracker.emitChange(terminated)
    onEdt {}
    tracker.emitChange(ConnectionStateKind.Connecting)
    // The change after termination throws IllegalStateException in a scope coroutine; the handler
    // hands it to `failure`, which is awaited for at most 5 s.
    assertInstanceOf(IllegalStateException::class.java, withTimeout(5000) { failure.await() })
    // The rejected change did not replace the terminated state.
    assertEquals(terminated, tracker.awaitCurrentState())
  }
}
