package com.intellij.cwm.startup

import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.toolWindow.BackendToolwindowUnsupportedNotificationTracker
import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Starts the collaboration services of a project once it is open, on the UI thread: the follow-me manager, which
 * registers the host's user, and the tracker of the tool windows that guests cannot use.
 */
class CodeWithMeStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    withContext(Dispatchers.EDT) {
      FollowMeManager.getInstance(project)
      project.service<BackendToolwindowUnsupportedNotificationTracker>()
    }
  }
}
