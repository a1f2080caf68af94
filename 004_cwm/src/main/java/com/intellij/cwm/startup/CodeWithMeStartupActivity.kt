package com.intellij.cwm.startup

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.frontend.users.ThinClientUserManager
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.following.GuestFollowMeManager
import com.intellij.cwm.plugin.toolWindow.BackendToolwindowUnsupportedNotificationTracker
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starts the collaboration services of a project once it is open, on the UI thread: the follow-me manager, which
 * registers the host's user, the project's user manager, which shows the follow-me manager's users as the host's own
 * session mirrors them (a guest's session does the same for its user), and the tracker of the tool windows that guests
 * cannot use.
 */
class CodeWithMeStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    withContext(Dispatchers.EDT) {
      FollowMeManager.getInstance(project)
      val hostSession = ClientSessionsManager.getProjectSession(project, ClientId.localId)!!
      (UserManager.getInstance(project) as ThinClientUserManager).bindWithModel(hostSession.service<GuestFollowMeManager>().model)
      project.service<BackendToolwindowUnsupportedNotificationTracker>()
    }
  }
}
