package com.jetbrains.thinclient.document.listeners

import com.intellij.ide.SaveAndSyncHandler

// Forwards the frontend's saves and refreshes to the backend before they run.
internal class FrontendSaveAndSyncHandlerListener : SaveAndSyncHandler.Listener {
  override suspend fun beforeRefresh() {
    FrontendSaveAndSyncHandlerListenerBeforeRefresh().invoke()
  }

  override suspend fun beforeSave(task: SaveAndSyncHandler.SaveTask, forceExecuteImmediately: Boolean) {
    FrontendSaveAndSyncHandlerListenerBeforeSave(task, forceExecuteImmediately).invoke()
  }
}
