/*
 * Suspend function object that copies the common follow-me state into the guest manager's model:
 * user properties, users and follow links. Each view callback adds a model entry and registers an
 * onTermination that removes it, so the model holds an entry only while its source lifetime lasts.
 * Telephony values are copied into fresh objects, and connected changes are applied through
 * GuestFollowMeManagerClosure1x1x2x1. Finally it passes the service lifetime, session and model to
 * a new MyListener.
 */
package com.intellij.cwm.plugin.following

import com.intellij.openapi.rd.util.adviseSuspendPreserveClientId
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.TelephonyProperties
import kotlinx.coroutines.CoroutineScope

internal class GuestFollowMeManagerClosure(private val manager: GuestFollowMeManager) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Mirror the shared user properties into the guest model
    manager.commonFollowMeManager.userProperties.view(manager.serviceLifetime) { userPropertiesLifetime, rdUserId, userProperties ->
      val properties = RdUserProperties()
      // The properties object is stored before it is filled, so the subscriptions below write
      // straight into the entry the model already holds.
      manager.model.userProperties[rdUserId] = properties
      userProperties.telephonyProperty.view(userPropertiesLifetime) { telephonyPropertiesLifetime, telephonyProperties ->
        if (telephonyProperties == null) {
          properties.telephonyProperty.set(null)
        }
        else {
          val telephonyCopy = TelephonyProperties()
          // Each non-null telephony value gets its own fresh copy, bound to that value's lifetime
          // through synchronizeWith.
          telephonyProperties.synchronizeWith(telephonyPropertiesLifetime, telephonyCopy)
          properties.telephonyProperty.set(telephonyCopy)
        }
      }
      // Each connected change runs GuestFollowMeManagerClosure1x1x2x1 with the new value, which
      // writes it into this entry's properties.
      userProperties.connected.adviseSuspendPreserveClientId(userPropertiesLifetime, handler = { GuestFollowMeManagerClosure1x1x2x1(properties, it)(this) })
      userPropertiesLifetime.onTermination {
        manager.model.userProperties.remove(rdUserId)
      }
    }

    manager.commonFollowMeManager.users.view(manager.serviceLifetime) { lt, entry ->
      val value = entry.value
      manager.model.users[value.userId] = value
      lt.onTermination {
        manager.model.users.remove(value.userId)
      }
    }

    manager.commonFollowMeManager.followers.view(manager.serviceLifetime) { followingLifetime, entry ->
      val key = entry.key
      val value = entry.value
      // Someone follows this guest
      if (value == manager.session.clientId) {
        // A follower that getUserOrNull cannot resolve is skipped, and the follower set stays
        // unchanged.
        val user = manager.getUserOrNull(key) ?: return@view
        manager.model.followers.add(user.userId)
        followingLifetime.onTermination {
          manager.model.followers.remove(user.userId)
        }
      }
      // This guest follows someone
      if (key == manager.session.clientId) {
        val id = manager.getUserOrNull(value)?.userId ?: return@view
        manager.model.follow.value = id
        followingLifetime.onTermination {
          // This check keeps a newer follow target that a later entry has already set from being
          // cleared when the old entry ends.
          if (manager.model.follow.value == id) {
            manager.model.follow.value = null
          }
        }
      }
    }

    GuestFollowMeManager.MyListener().extensionCreated(manager.serviceLifetime, manager.session, manager.model)
  }
}
