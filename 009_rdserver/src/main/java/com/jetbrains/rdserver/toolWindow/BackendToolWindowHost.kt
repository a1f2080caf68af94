/*
 * Gives a client session its own copy of each tool window whose mode for that session is
 * per-client. At construction it walks all declared tool windows. For each per-client one it makes
 * a model anchored left and titled with the ID, adds it to the session's tool windows model, and
 * registers it with the project's manager. The window therefore lasts as long as this service.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.wm.ToolWindowEP
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowAnchor
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.codeWithMe.model.toolWindowsModel

/** Gives a remote client its own window of each of the host's tool windows that are made per client. */
class BackendToolWindowHost(private val session: ClientProjectSession) : LifetimedService() {
  init {
    // The cast throws ClassCastException if the project's tool window manager is another
    // implementation.
    val manager = ToolWindowManager.getInstance(session.project) as BackendServerToolWindowManager
    for (ep in ToolWindowEP.EP_NAME.extensionList) {
      if (BackendToolWindowModeProvider.getBackendToolWindowMode(ep.id, session) != ToolWindowExtractorMode.PER_CLIENT) continue
      val model = BeToolWindow(ep.id, BeToolWindowAnchor.LEFT, canCloseContents = false, sideTool = false).also { it.title.text.set(ep.id) }
      session.protocolModel.toolWindowsModel.toolWindows.add(model)
      manager.registerClientToolWindow(session, ep.id, model, findToolWindowFactory(ep.id), serviceLifetime)
    }
  }

  companion object {
    // Obfuscator guard: stays null in normal operation
    private val timestamps: IntArray? = null

    fun timestamps(): IntArray? = timestamps
  }
}
