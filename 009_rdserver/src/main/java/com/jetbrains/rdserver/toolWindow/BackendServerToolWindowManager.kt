package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/**
 * The tool windows of a remote-development host's project: the host's own, and for each remote client its own windows,
 * whose state is the client's model. Which one a call means is told by the current client.
 */
class BackendServerToolWindowManager(project: Project) : ToolWindowManagerImpl(project) {
  private val clientWindows = ConcurrentHashMap<ClientId, MutableMap<String, Pair<BackendToolWindow, BeToolWindow>>>()
  private val activeIds = ConcurrentHashMap<ClientId, String>()

  /** Makes the client's window [id] over its model; it goes when [lifetime] ends. */
  fun registerClientToolWindow(session: ClientProjectSession, id: String, model: BeToolWindow, factory: ToolWindowFactory?,
                               lifetime: Lifetime): BackendToolWindow {
    val toolWindow = BackendToolWindow(id, session, model, factory, lifetime)
    clientWindows.getOrPut(session.clientId) { ConcurrentHashMap() }[id] = toolWindow to model
    lifetime.onTermination { clientWindows[session.clientId]?.remove(id) }
    toolWindow.init()
    return toolWindow
  }

  override fun getToolWindow(id: String): ToolWindow? = clientWindows[ClientId.current]?.get(id)?.first ?: super.getToolWindow(id)

  /** The host's own window [id]. */
  fun getHostToolWindow(id: String): ToolWindow? = super.getToolWindow(id)

  fun isActiveToolWindow(id: String): Boolean = activeIds[ClientId.current] == id

  override fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    val model = clientModel(id) ?: return super.activateToolWindow(id, runnable, autoFocusContents)
    model.state.set(BeToolWindowState.Active)
    activeIds[ClientId.current] = id
    runnable?.run()
  }

  fun showToolWindow(id: String) {
    clientModel(id)?.state?.set(BeToolWindowState.Shown) ?: getHostToolWindow(id)?.show()
  }

  fun hideToolWindow(id: String, hideSide: Boolean) {
    activeIds.remove(ClientId.current, id)
    clientModel(id)?.state?.set(BeToolWindowState.Hidden) ?: getHostToolWindow(id)?.hide()
  }

  fun unregisterToolWindow(id: String) {
    hideToolWindow(id, false)
    clientWindows[ClientId.current]?.remove(id)
  }

  private fun clientModel(id: String): BeToolWindow? = clientWindows[ClientId.current]?.get(id)?.second
}
