package com.intellij.cwm.frontend.toolwindow

import com.intellij.cwm.newProject
import com.intellij.cwm.plugin.common.toolWindow.CodeWithMeToolWindowFactory
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.ToolWindowManager
import com.jetbrains.thinclient.core.ThinClientSessionService
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class ThinClientCodeWithMeToolWindowStartupActivityTest {
  private val activity = ExtensionPointName<ProjectActivity>("com.intellij.postStartupActivity").extensionList
    .filterIsInstance<ThinClientCodeWithMeToolWindowStartupActivity>().single()

  @AfterEach
  fun host() {
    ThinClientSessionService.getInstance().isControllerMode = false
    ThinClientSessionService.getInstance().sessionId = ""
  }

  @Test
  fun `on a guest the collaboration tool window is registered and hidden, on a controller not`() = runBlocking {
    ThinClientSessionService.getInstance().sessionId = "1"
    val project = newProject()
    activity.execute(project)
    assertFalse(ToolWindowManager.getInstance(project).getToolWindow(CodeWithMeToolWindowFactory.ID)!!.isVisible)

    ThinClientSessionService.getInstance().isControllerMode = true
    val controllerProject = newProject()
    activity.execute(controllerProject)
    assertNull(ToolWindowManager.getInstance(controllerProject).getToolWindow(CodeWithMeToolWindowFactory.ID))
  }
}
