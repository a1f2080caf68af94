package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.clientSession
import com.intellij.cwm.newProject
import com.intellij.cwm.onEdt
import com.intellij.cwm.plugin.common.toolWindow.CodeWithMeToolWindowFactory
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.RegisterToolWindowTask
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.toolWindow.InternalDecoratorImpl
import com.jetbrains.codeWithMe.model.RdUserId
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

// The tracker as the collaboration plug-in's startup activity starts it when the launcher opens a project on the host
class BackendToolwindowUnsupportedNotificationTrackerTest {
  private val project = newProject()
  private val manager: FollowMeManager
  private val guest: ClientId

  init {
    for (activity in ExtensionPointName<ProjectActivity>("com.intellij.postStartupActivity").extensionList) {
      runBlocking { activity.execute(project) }
    }
    manager = FollowMeManager.getInstance(project)
    guest = clientSession(project, "g").clientId
    onEdt { manager.registerUser(project.lifetime, guest, "guest") }
  }

  @AfterEach
  fun dispose() = onEdt { project.dispose() }

  private fun shownToolWindow(id: String): ToolWindow = onEdt {
    ToolWindowManager.getInstance(project).registerToolWindow(RegisterToolWindowTask(id, object : ToolWindowFactory {
      override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
      }
    })).also { it.show() }
  }

  private val ToolWindow.header
    get() = ((this as ToolWindowEx).decorator as InternalDecoratorImpl).headerComponent

  @Test
  fun `the startup activity registers the host's user`() {
    assertEquals(ClientId.localId.value, onEdt { FollowMeManager.getInstance(project).getUser(ClientId.localId) }.userId.clientIdValue)
  }

  @Test
  fun `while a guest follows the host, tool windows that guests cannot use get a warning header`() {
    val before = shownToolWindow("before")
    onEdt { manager.registerFollower(guest, ClientId.localId) }
    assertEquals(listOf("guest"), UserManager.getInstance(project).followers.map { it.name })
    assertNotNull(before.header)
    val after = shownToolWindow("after")
    assertNotNull(after.header)
    onEdt { manager.unregisterFollower(guest) }
    assertNull(before.header)
    assertNull(after.header)
  }

  @Test
  fun `the host's user manager follows a guest through the follow-me manager`() {
    val users = UserManager.getInstance(project)
    onEdt { users.startFollowing(users.getUserById(RdUserId(guest.value))!!) }
    assertEquals(guest, manager.followers[ClientId.localId])
  }

  @Test
  fun `a host project gets no collaboration tool window`() {
    assertNull(ToolWindowManager.getInstance(project).getToolWindow(CodeWithMeToolWindowFactory.ID))
  }

  @Test
  fun `without followers a shown tool window gets no header`() {
    assertNull(shownToolWindow("any").header)
  }
}
