package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.util.lifetime
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.codeWithMe.model.RdFollowingRetarget
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers

/** The project's follow-me manager on the host; it registers the host's own user on the UI thread. */
class FollowMeManagerService(val project: Project) : FollowMeManager(project.lifetime) {
  init {
    project.lifetime.launch(Dispatchers.EDT, FollowMeManagerServiceClosure(this))
  }

  override fun assertIsDispatchThread() {
    ThreadingAssertions.assertEventDispatchThread()
  }

  // The follower is told that it now follows the one whom its choice was following
  override fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel) {
    val retarget = RdFollowingRetarget(whomUser, getUser(transitiveFollowId))
    if (who == ClientId.localId) {
      CWMHostNotifications.showFollowingRetargetNotification(project, retarget.fromUser, retarget.toUser)
    }
    else {
      ClientSessionsManager.getProjectSession(project, who)?.service<GuestFollowMeManager>()?.model?.followingRetarget?.fire(retarget)
    }
  }
}
