/*
 * Once the session's project finishes initializing, adds a write-action application listener bound
 * to this service, so the listener is removed along with the service.
 */
package com.jetbrains.rdserver.internal

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.startup.StartupManager
import com.intellij.util.application
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive

internal class BackendWriteLocksMonitor(
  internal val session: ClientProjectSession) : LifetimedService() {

  init {
    StartupManager.getInstance(session.project).runWhenProjectIsInitialized {
      // The initialization callback may run after this service's lifetime has ended, so the
      // listener is only added while that lifetime is still alive.
      if(!serviceLifetime.isNotAlive) {
        application.addApplicationListener(WriteActionListener(this), this)
      }
    }
  }
}
