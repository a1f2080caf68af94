/*
 * At project startup in a guest frontend process, registers the Code With Me tool window and hides
 * it at once. Any other process returns before reaching the tool window manager.
 */
package com.intellij.cwm.frontend.toolwindow

import com.intellij.cwm.plugin.common.toolWindow.CodeWithMeToolWindowFactory
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.platform.frontend.split.FrontendProcessInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ThinClientCodeWithMeToolWindowStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    if (!FrontendProcessInfo.isGuest()) return
    // The suspending activity switches to the EDT, and both registration and hiding run there.
    withContext(Dispatchers.EDT) {
      val toolWindowManager = ToolWindowManager.getInstance(project)
      val registeredToolWindow = toolWindowManager.registerToolWindow(CodeWithMeToolWindowFactory.toolWindowTask)
      registeredToolWindow.hide()
    }
  }
}
