/*
 * Checks the tracker that adds a warning header to tool windows while the host has followers. Each
 * test binds a fresh UserModel with one guest to the project's ThinClientUserManager, then runs
 * the registered CodeWithMeStartupActivity, which starts the tracker. shownToolWindow registers
 * and shows an empty tool window on the UI thread, and header reads its decorator's header
 * component. The tests check that the host user gets registered and that headers appear on windows
 * shown before or after a follower arrives. They also check that the headers go once the follower
 * leaves and that no follower means no header.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.frontend.users.ThinClientUserManager
import com.intellij.cwm.newProject
import com.intellij.cwm.onEdt
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.startup.CodeWithMeStartupActivity
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.openapi.wm.RegisterToolWindowTask
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.toolWindow.InternalDecoratorImpl
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.UserModel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

// The tracker as the collaboration plug-in's startup activity starts it when a project opens
class BackendToolwindowUnsupportedNotificationTrackerTest {
  private val project = newProject()
  private val model = UserModel()
  private val guestId = RdUserId("g")

  init {
    model.users[guestId] = RdUserModel(guestId, "guest", 1)
    (UserManager.getInstance(project) as ThinClientUserManager).bindWithModel(model)
    val activity = ExtensionPointName<ProjectActivity>("com.intellij.postStartupActivity").extensionList
      .filterIsInstance<CodeWithMeStartupActivity>().single()
    runBlocking { activity.execute(project) }
  }

  @AfterEach
  fun dispose() = onEdt { project.dispose() }

  private fun shownToolWindow(id: String): ToolWindow = onEdt {
    // The factory adds no content; the test needs only a shown window and its decorator.
    ToolWindowManager.getInstance(project).registerToolWindow(RegisterToolWindowTask(id, object : ToolWindowFactory {
      override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
      }
    })).also { it.show() }
  }

  /**
   * The casts assume the platform's ToolWindowEx and InternalDecoratorImpl; the value is null when
   * there is no header.
   */
  private val ToolWindow.header
    get() = ((this as ToolWindowEx).decorator as InternalDecoratorImpl).headerComponent

  @Test
  fun `the startup activity registers the host's user`() {
    assertEquals(ClientId.localId.value, onEdt { FollowMeManager.getInstance(project).getUser(ClientId.localId) }.userId.clientIdValue)
  }

  @Test
  fun `while the host has followers, tool windows that guests cannot use get a warning header`() {
    val before = shownToolWindow("before")
    // The follower is added on the UI thread, so the header is already set when it is read.
    onEdt { model.followers.add(guestId) }
    assertNotNull(before.header)
    // A window shown while a follower exists must get the header too.
    val after = shownToolWindow("after")
    assertNotNull(after.header)
    onEdt { model.followers.remove(guestId) }
    // Removing the last follower must clear the header from both windows.
    assertNull(before.header)
    assertNull(after.header)
  }

  @Test
  fun `without followers a shown tool window gets no header`() {
    // With no followers, even a shown window gets no header.
    assertNull(shownToolWindow("any").header)
  }
}
