/*
 * Feeds connection states into GuestConnectionHandler and checks the dialog it shows and whether
 * it closes its coroutine scope. Session wraps one handler in a scope whose uncaught failures
 * complete a deferred, so a test can await a failure that shows no dialog. dialogAfter emits the
 * states, waits for queued UI work and returns the focused message dialog. Terminations and the
 * three decline reasons listed must show titled dialogs and end the scope. A decline because
 * another controller launched must fail with that connection code.
 */
package com.intellij.cwm.guest.session

import com.intellij.cwm.onEdt
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.decline.DeclineReasonMessage
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class GuestConnectionHandlerTest {
  private class Session {
    val failure = CompletableDeferred<Throwable>()
    /**
     * Unconfined runs handler coroutines in the emitting thread up to their first suspension. The
     * exception handler turns an uncaught error into the failure result.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined + CoroutineExceptionHandler { _, e -> failure.complete(e) })
    val handler = GuestConnectionHandler(scope)

    /** The dialog in focus once the handler has taken the states. */
    fun dialogAfter(vararg states: ConnectionStateKind): Messages.MessageDialog {
      runBlocking { states.forEach { handler.emitChange(it) } }
      // Runs after the UI work the states queued, so the dialog exists and has focus before it is
      // looked up.
      onEdt {}
      return DialogWrapper.findInstanceFromFocus() as Messages.MessageDialog
    }
  }

  /**
   * Title keys follow the pattern "dialog.<key>.title" in CodeWithMeCommonBundle.
   */
  private fun title(key: String) = CodeWithMeCommonBundle.message("dialog.$key.title")

  @Test
  fun `a termination shows the dialog for its connection code, then closes the session`() {
    val session = Session()
    val dialog = session.dialogAfter(ConnectionStateKind.Connecting, ConnectionStateKind.Connected,
                                     ConnectionStateKind.Terminated(ConnectionCode.KICK_FROM_HOST.value(), null))
    assertEquals(title("kicked.by.host"), dialog.title)
    // The scope must be inactive once the dialog is shown.
    assertFalse(session.scope.isActive)
  }

  @Test
  fun `a decline becomes the termination of its reason`() {
    val expected = mapOf(
      ConnectionDeclineReason.UserDeclined to "connection.declined",
      ConnectionDeclineReason.GuestLimitReached to "guest.limit.reached",
      ConnectionDeclineReason.HostExit to "host.exiting",
    )
    for ((reason, key) in expected) {
      val session = Session()
      val dialog = session.dialogAfter(ConnectionStateKind.Connecting, ConnectionStateKind.Declined(reason))
      assertEquals(title(key), dialog.title, reason.name)
      // The guest-limit dialog's message is not compared; the other two must show their
      // DeclineReasonMessage text.
      if (reason != ConnectionDeclineReason.GuestLimitReached) assertEquals(DeclineReasonMessage(reason).text(), dialog.message)
      assertFalse(session.scope.isActive)
    }
  }

  @Test
  fun `a decline for another controller has no dialog`() = runBlocking<Unit> {
    val session = Session()
    session.handler.emitChange(ConnectionStateKind.Connecting)
    session.handler.emitChange(ConnectionStateKind.Declined(ConnectionDeclineReason.OtherControllerLaunched))
    // No dialog appears here, so the outcome is the scope's uncaught error, awaited for up to 5
    // seconds. Its message must end with the OTHER_CONTROLLER_LAUNCHED name.
    val error = withTimeout(5000) { session.failure.await() }
    assertTrue(error.message!!.endsWith(ConnectionCode.OTHER_CONTROLLER_LAUNCHED.name))
  }
}
