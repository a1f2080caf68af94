/*
 * Checks that a tool window registered for one remote client can be found only under that client's
 * ClientId. It also checks that the window drives the client's BeToolWindow model when shown and
 * that its contents are built through the factory exactly once. The test ties a session to a
 * lifetime and registers the window with a counting factory. It then calls show, activate and hide
 * in that order, checks the model and the window after each call, and ends the session by
 * terminating the lifetime.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowAnchor
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.remoteProjectSession
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import javax.swing.JLabel

class BackendToolWindowTest {
  @Test
  fun `a client's own tool window follows the client's model and makes its contents once`() {
    val lifetime = LifetimeDefinition()
    val session = remoteProjectSession(lifetime)
    // Counts factory calls; activating after showing must not build the contents a second time, so
    // the count stays at 1.
    var made = 0
    val factory = object : ViewModelToolWindowFactory {
      override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
        made++
        toolWindow.contentManager.addContent(JLabel("tree").also { it.name = "Structure" })
      }
    }
    val manager = ToolWindowManager.getInstance(session.project) as BackendServerToolWindowManager
    val model = BeToolWindow("Structure", BeToolWindowAnchor.RIGHT, canCloseContents = true, sideTool = false)
    val window = manager.registerClientToolWindow(session, "Structure", model, factory, lifetime)

    // The lookup by title finds the window only inside the client's ClientId scope; outside it the
    // same lookup returns null, as the next check expects.
    assertSame(window, ClientId.withClientId(session.clientId) { manager.getToolWindow("Structure") })
    assertNull(manager.getToolWindow("Structure"))
    window.show()
    assertEquals(BeToolWindowState.Shown, model.state.value)
    window.activate(null, true, false)
    assertTrue(window.isActive)
    assertEquals("Structure", window.title)
    assertEquals(1, made)
    // The model's RIGHT anchor is expected to map to the platform's ToolWindowAnchor.RIGHT.
    assertEquals(com.intellij.openapi.wm.ToolWindowAnchor.RIGHT, window.anchor)
    window.hide()
    assertFalse(window.isVisible)
    lifetime.terminate()
  }
}
