/*
 * Queued update that, when run, removes one client's id value from the active-clients model held
 * by each project session of the remote client sessions.
 */
package com.intellij.cwm.plugin.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.util.application
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.cwmActiveClientsModel
import com.jetbrains.rdserver.core.protocolModel

/**
 * The client id is also this Update's identity, so a merging queue can collapse pending updates
 * for the same client into one run.
 */
class BackendCWMUserFocusHostListenerSessionCreatedFileClosedClosure2x1 internal constructor(
  internal val currentClientId: ClientId
) : Update(currentClientId) {
  // Drops the closing client from the active clients of every remote project session.
  override fun run() {
    // The removal is keyed by the id's string value.
    ClientSessionsUtil.forEachSession(application, ClientKind.REMOTE) { clientAppSession ->
      clientAppSession.projectSessions.forEach { clientProjectSession ->
        clientProjectSession.protocolModel.cwmActiveClientsModel.activeClients.remove(currentClientId.value)
      }
    }
  }
}
