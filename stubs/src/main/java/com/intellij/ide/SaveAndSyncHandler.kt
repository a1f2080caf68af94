// Stand-in for the IDE host: com.intellij.ide, plain, called members only.
package com.intellij.ide

import com.intellij.openapi.application.ApplicationManager

/** Saves and refreshes on request, telling the listeners registered for [LISTENER_TOPIC] first. */
object SaveAndSyncHandler {
  const val LISTENER_TOPIC: String = "com.intellij.ide.SaveAndSyncHandlerListener"

  class SaveTask(val forceSavingAllSettings: Boolean = false)

  interface Listener {
    suspend fun beforeRefresh() {}

    suspend fun beforeSave(task: SaveTask, forceExecuteImmediately: Boolean) {}
  }

  private val listeners: List<Listener>
    get() = ApplicationManager.getApplication().getExtensionList(LISTENER_TOPIC)

  suspend fun scheduleSave(task: SaveTask, forceExecuteImmediately: Boolean = false) {
    for (listener in listeners) listener.beforeSave(task, forceExecuteImmediately)
  }

  suspend fun scheduleRefresh() {
    for (listener in listeners) listener.beforeRefresh()
  }
}
