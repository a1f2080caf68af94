package com.jetbrains.rdserver.requests

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.RdPatchEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/** The patch engine of a remote client's session, and the scope that its patch work runs in while the session lasts. */
class BackendPatchEngineHost(session: ClientAppSession) : Disposable {
  val engine: PatchEngine = RdPatchEngine(session)
  val scope: CoroutineScope = CoroutineScope(SupervisorJob())

  override fun dispose() {
    scope.cancel()
  }

  companion object {
    fun getInstance(session: ClientAppSession): BackendPatchEngineHost = session.getService(BackendPatchEngineHost::class.java)
  }
}

/** The patch engine of the client's session. */
fun ClientAppSession.getEngine(): PatchEngine = BackendPatchEngineHost.getInstance(this).engine
