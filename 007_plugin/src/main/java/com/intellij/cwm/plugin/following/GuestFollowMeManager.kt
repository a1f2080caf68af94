package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.rd.util.lifetime
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * One client's view of the project's users (a guest's, or the host's own): mirrors the project's follow-me manager into
 * the client's user model.
 */
class GuestFollowMeManager(val session: ClientProjectSession) {
  val serviceLifetime: Lifetime = session.lifetime
  val commonFollowMeManager: FollowMeManager = FollowMeManager.getInstance(session.project)
  val model = UserModel()

  init {
    serviceLifetime.launch(Dispatchers.EDT, GuestFollowMeManagerClosure(this))
  }

  fun getUserOrNull(clientId: ClientId): RdUserModel? = commonFollowMeManager.users[clientId]

  class MyListener {
    /** Registers whom the guest chooses to follow in its model, and its stopping, with the project's manager. */
    fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession, model: UserModel) {
      val manager = FollowMeManager.getInstance(session.project)
      model.follow.adviseWithPrev(lifetime) { prev, id ->
        val followed = manager.followers[session.clientId]
        if (id != null && followed?.value != id.clientIdValue) {
          manager.registerFollower(session.clientId, ClientId(id.clientIdValue))
        }
        else if (id == null && followed != null && followed.value == prev.asNullable?.clientIdValue) {
          manager.unregisterFollower(session.clientId)
        }
      }
    }
  }
}
