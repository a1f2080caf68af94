/*
 * Exercises the host's FollowMeManager on a fresh project with users registered on the UI thread.
 * The tests cover the host user, colour buckets, cleanup when a user's lifetime ends, and
 * retargeting to whoever a follower follows, with the notification it shows. They also cover
 * mutual following and mirroring into a guest session's GuestFollowMeManager model. The last test
 * checks that hiding a hint also hides its clone. Each test disposes its project on the UI thread.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.clientSession
import com.intellij.cwm.eventually
import com.intellij.cwm.newProject
import com.intellij.cwm.onEdt
import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.notification.Notification
import com.intellij.notification.Notifications
import com.intellij.openapi.components.service
import com.intellij.openapi.rd.util.lifetime
import com.intellij.ui.LightweightHint
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.rdserver.BackendUserSettings
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class FollowMeManagerTest {
  private val project = newProject()
  private val manager = FollowMeManager.getInstance(project)
  /**
   * The host is the local client id.
   */
  private val host = ClientId.localId
  private val a = ClientId("a")
  private val b = ClientId("b")

  @AfterEach
  fun dispose() = onEdt { project.dispose() }

  /**
   * Registers each id for the project's whole lifetime, with its id value as its name.
   */
  private fun register(vararg ids: ClientId) = onEdt { ids.forEach { manager.registerUser(project.lifetime, it, it.value) } }

  @Test
  fun `the host's user is registered once the service starts`() {
    assertEquals(BackendUserSettings.hostUserName, onEdt { manager.getUser(host) }.name)
  }

  @Test
  fun `users get distinct colours and leave with the followings that involve them`() {
    // A nested lifetime lets the test end a's registration alone.
    val aLifetime = project.lifetime.createNested()
    onEdt {
      manager.registerUser(aLifetime, a, "a")
      manager.registerUser(project.lifetime, b, "b")
      manager.registerFollower(b, a)
    }
    // Host, a and b are three users, so three distinct buckets means no two share a colour.
    assertEquals(3, manager.users.values.map { it.colorBucket }.toSet().size)
    // Ending a's lifetime must drop a and also b's following of a.
    onEdt { aLifetime.terminate() }
    assertNull(manager.users[a])
    assertTrue(manager.followers.isEmpty())
  }

  @Test
  fun `following a follower is retargeted to the one it follows, and the host is told`() {
    register(a, b)
    val shown = ArrayList<Notification>()
    project.messageBus.connect().subscribe(Notifications.TOPIC, object : Notifications {
      override fun notify(notification: Notification) {
        shown.add(notification)
      }
    })
    onEdt {
      manager.registerFollower(b, a)
      manager.registerFollower(host, b)
    }
    // The host asked to follow b, who follows a, so it ends up following a, and exactly one
    // notification reports the retargeting.
    assertEquals(a, manager.followers[host])
    assertEquals(CWMHostNotifications.DisplayId.FOLLOWING_RETARGETED.value, shown.single().displayId)
  }

  @Test
  fun `following back one's own follower keeps both followings`() {
    register(a)
    onEdt {
      manager.registerFollower(a, host)
      // Host and a now follow each other, which is the full sync checked below.
      manager.registerFollower(host, a)
    }
    assertTrue(manager.isFullSyncBetweenHostAndClient(a))
    onEdt { manager.unregisterFollower(host) }
    // Unregistering the host's own following leaves a still following the host.
    assertEquals(listOf(a), manager.getFollowers(host))
  }

  @Test
  fun `a guest's model mirrors the users and followers, and its own following comes back`() {
    // A guest session bound to the project's lifetime, whose services include the guest-side
    // mirror.
    val guest = clientSession(project, "g")
    register(guest.clientId)
    val mirror = guest.service<GuestFollowMeManager>()
    onEdt { manager.registerFollower(host, guest.clientId) }
    val hostId = RdUserId(host.value)
    assertEquals(setOf(hostId, RdUserId("g")), onEdt { mirror.model.users.keys.toSet() })
    assertEquals(listOf(hostId), mirror.model.followers.toList())
    // The connected flag is polled for up to 5 seconds.
    assertTrue(eventually { mirror.model.userProperties[hostId]?.connected?.value == true })

    // Setting follow in the guest's model must register the guest as following the host, closing
    // the mutual pair.
    onEdt { mirror.model.follow.value = hostId }
    assertTrue(manager.isFullSyncBetweenHostAndClient(guest.clientId))
    onEdt { mirror.model.follow.value = null }
    // Clearing the guest's follow must remove its following on the host.
    assertNull(manager.followers[guest.clientId])
  }

  @Test
  fun `a cloned hint hides when its original hides`() {
    val original = LightweightHint()
    val clone = LightweightHint()
    // The listener is attached to the original only and is given both hints.
    original.addHintListener(FollowingEditorHintListenerHintShownClosure2(original, clone))
    original.hide()
    assertFalse(clone.isVisible)
  }
}
