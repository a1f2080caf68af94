/*
 * Forwards a refresh to the frontend's asynchronous request executor, and does nothing when no
 * frontend app session exists.
 */
package com.jetbrains.thinclient.document.listeners

import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.thinclient.document.requests.FrontendRefreshRequest
import com.jetbrains.thinclient.getFrontendAppSessionOrNull

// Submits a refresh request when a frontend session is available.
internal class FrontendSaveAndSyncHandlerListenerBeforeRefresh {
  suspend fun invoke() {
    // Without a session there is no executor to reach, so the call returns quietly.
    val session = getFrontendAppSessionOrNull() ?: return

    // The executor is looked up per session, so this lookup must come after the null check.
    val frontendAsyncRequestExecutor = FrontendAsyncRequestExecutor.getInstance(session)
    frontendAsyncRequestExecutor.submitRequest(FrontendRefreshRequest())
  }
}
