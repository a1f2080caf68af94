/*
 * Fills the collaboration tool window with a live list of the names of users who can connect. Each
 * entry added to the user manager's map adds its name, and that name is removed when the entry's
 * lifetime ends, all within the project's lifetime.
 */
package com.intellij.cwm.plugin.common.toolWindow

import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.wm.RegisterToolWindowTask
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import javax.swing.DefaultListModel
import javax.swing.JList

/** The collaboration tool window: the names of the session's users. */
class CodeWithMeToolWindowFactory : ToolWindowFactory {
  override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
    val names = DefaultListModel<String>()
    UserManager.getInstance(project).connectableUsers.view(project.lifetime) { lt, _, user ->
      names.addElement(user.user.name)
      lt.onTermination { names.removeElement(user.user.name) }
    }
    toolWindow.contentManagerIfCreated?.addContent(JList(names))
  }

  companion object {
    const val ID = "Collaboration"

    /**
     * Each read builds a new task with a new factory.
     */
    val toolWindowTask: RegisterToolWindowTask
      get() = RegisterToolWindowTask(ID, CodeWithMeToolWindowFactory())
  }
}
