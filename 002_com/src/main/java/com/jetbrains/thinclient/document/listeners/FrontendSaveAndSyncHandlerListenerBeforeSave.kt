/*
 * Turns a save task into a save-settings request for the frontend's asynchronous request executor,
 * and skips the work when no frontend app session exists.
 */
package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.requests.FrontendSaveSettingsRequest
import com.jetbrains.thinclient.getFrontendAppSessionOrNull

// Submits a save-settings request when a frontend session is available.
internal class FrontendSaveAndSyncHandlerListenerBeforeSave(
  private val task: SaveAndSyncHandler.SaveTask,
  private val forceExecuteImmediately: Boolean,
) {
  suspend fun invoke() {
    // Returning early here means the executor lookup below never receives a null session.
    val session = getFrontendAppSessionOrNull() ?: return
    val frontendAsyncRequestExecutor = FrontendAsyncRequestExecutor.getInstance(session)

    // Only forceSavingAllSettings is read from the task, and it is passed positionally ahead of
    // forceExecuteImmediately.
    frontendAsyncRequestExecutor.submitRequest(
      FrontendSaveSettingsRequest(
        task.forceSavingAllSettings,
        forceExecuteImmediately
      )
    )
  }
}
