/*
 * Binds ThinClientUserManager to a UserModel holding a host and a guest, then changes the model
 * and checks what the manager exposes. The tests cover the user list, followers, the followed
 * lead, following requests, and user actions that jump to or kick a user. JUnit makes a new
 * instance for each test, so each one gets its own project, model and binding, and disposes that
 * project afterwards.
 */
package com.intellij.cwm.frontend.users

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.newProject
import com.intellij.cwm.onEdt
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.codeWithMe.model.RdCollaborationSession
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost
import com.jetbrains.thinclient.unattendedHost.UnattendedHostModel
import com.jetbrains.thinclient.unattendedHost.UnattendedHostSession
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ThinClientUserManagerTest {
  private val project = newProject()
  private val manager = UserManager.getInstance(project) as ThinClientUserManager
  private val model = UserModel()
  /**
   * Uses the local client id, so this entry stands for the host.
   */
  private val hostId = RdUserId(ClientId.localId.value)
  private val guestId = RdUserId("g")
  private val guest = RdUserModel(guestId, "guest", 1)

  init {
    // The stored name has angle brackets, yet the test expects connectable users named "host",
    // without them.
    model.users[hostId] = RdUserModel(hostId, "ho<st>", 0)
    model.users[guestId] = guest
    manager.bindWithModel(model)
  }

  @AfterEach
  fun dispose() = onEdt { project.dispose() }

  @Test
  fun `the users, followers and lead follow the session's model`() {
    assertEquals(listOf("host", "guest"), manager.connectableUsers.values.map { it.user.name })
    model.followers.add(guestId)
    assertEquals(listOf(guest), manager.followers.toList())
    // Removing the guest from the model must empty the manager's followers again.
    model.followers.remove(guestId)
    assertTrue(manager.followers.isEmpty())
    model.follow.value = hostId
    assertEquals(model.users[hostId], manager.lead.value)
    // sessionEnabled is read on the UI thread.
    assertTrue(onEdt { manager.sessionEnabled.value })
  }

  @Test
  fun `a forced following request is followed, one's own request is not`() {
    val requests = ArrayList<RdUserFollowingRequest>()
    model.followingRequest.advise(LifetimeDefinition()) { requests.add(it) }
    // The own request with false must leave follow unset.
    manager.requestFollowing(guest, false)
    assertNull(model.follow.value)
    // A forced request fired on the model makes the guest the followed user.
    model.followingRequest.fire(RdUserFollowingRequest(guestId, true))
    assertEquals(guestId, model.follow.value)
    // Two requests: the one requestFollowing sent and the forced one fired by the test.
    assertEquals(2, requests.size)
  }

  @Test
  fun `the user actions jump to a user and, on a controlled host, kick it`() {
    val jumps = ArrayList<RdUserId>()
    model.jumpTo.advise(LifetimeDefinition()) { jumps.add(it) }
    val session = RdCollaborationSession()
    val kicked = ArrayList<RdUserId>()
    session.kickUser.advise(LifetimeDefinition()) { kicked.add(it) }
    // Installs a controlled-host session whose kickUser signal the test records; it is cleared at
    // the end so later tests see no session.
    ThinClientUnattendedHostControlHost.getInstance().session.set(UnattendedHostSession(UnattendedHostModel().apply { this.session.set(session) }))

    val actions = manager.createUserActions(guest)
    // The first action jumps to the user and the last one kicks it; each must report the guest's
    // id once.
    actions.first().actionPerformed(AnActionEvent(project))
    actions.last().actionPerformed(AnActionEvent(project))
    assertEquals(listOf(guestId), jumps)
    assertEquals(listOf(guestId), kicked)
    ThinClientUnattendedHostControlHost.getInstance().session.set(null)
  }
}
