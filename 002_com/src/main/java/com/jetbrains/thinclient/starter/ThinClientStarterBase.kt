package com.jetbrains.thinclient.starter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModernApplicationStarter
import com.jetbrains.thinclient.core.ThinClientSessionService
import com.jetbrains.thinclient.link.LinkConnectionLoop
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext

/**
 * The thin client's start: `<id> <link> [user name]` connects as the controller of the backend at the link and runs the
 * session with it.
 */
open class ThinClientStarterBase : ModernApplicationStarter() {
  /** Whether the new-UI choice is still to be stored and the default look reapplied before connecting. */
  var needsToStoreNewUiInStart: Boolean = true

  override suspend fun start(args: List<String>) {
    val link = URI(args.getOrNull(1) ?: throw IllegalArgumentException("A link to the backend is expected after the starter id"))
    ThinClientSessionService.getInstance().isControllerMode = true
    connectAndOpenProject(link, args.getOrNull(2) ?: System.getProperty("user.name"))
  }

  private suspend fun connectAndOpenProject(link: URI, userName: String) {
    if (needsToStoreNewUiInStart) {
      withContext(Dispatchers.EDT) { ThinClientStarterBaseConnectAndOpenProject(this@ThinClientStarterBase)() }
    }
    LinkConnectionLoop(userName).run(flowOf(LinkConnectionLoop.NewConnection(link)))
  }
}
