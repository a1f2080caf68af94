/*
 * Checks that save and refresh requests made through SaveAndSyncHandler are queued on the
 * FrontendAsyncRequestExecutor of FrontendSession.current. It also checks that nothing is queued
 * when that session has been disposed. The current session is global, so it is reset to null after
 * each test.
 */
package com.jetbrains.thinclient.document

import com.intellij.ide.SaveAndSyncHandler
import com.jetbrains.rd.ide.model.RdRefreshRequest
import com.jetbrains.rd.ide.model.RdSaveSettingsRequest
import com.jetbrains.rdclient.client.FrontendSession
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class FrontendSaveAndSyncHandlerListenerTest {
  @AfterEach
  fun closeSession() {
    FrontendSession.current = null
  }

  @Test
  fun `saves and refreshes are forwarded to the backend of the open session`() = runBlocking {
    val session = FrontendSession().also { FrontendSession.current = it }
    SaveAndSyncHandler.scheduleSave(SaveAndSyncHandler.SaveTask(forceSavingAllSettings = true), forceExecuteImmediately = true)
    SaveAndSyncHandler.scheduleRefresh()

    val executor = FrontendAsyncRequestExecutor.getInstance(session)
    // The queue is destructured in order, the save request first and the refresh second.
    val (save, refresh) = executor.queue
    // Both flags passed to scheduleSave must carry over into the save request.
    assertTrue((save as RdSaveSettingsRequest).forceSavingAllSettings && save.forceExecuteImmediately)
    assertTrue(refresh is RdRefreshRequest)
    // Two queued requests leave the counter at 1, and none leaves it at -1, as the second test
    // expects.
    assertEquals(1L, executor.lastQueuedRequest)
  }

  @Test
  fun `nothing is forwarded without an open session`() = runBlocking {
    // The session is disposed before it becomes current, so nothing may be forwarded to it.
    val session = FrontendSession().also { it.dispose() }
    FrontendSession.current = session
    SaveAndSyncHandler.scheduleRefresh()
    assertEquals(-1L, FrontendAsyncRequestExecutor.getInstance(session).lastQueuedRequest)
  }
}
