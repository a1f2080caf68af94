/*
 * Project startup step for the client: it moves to the EDT and runs
 * ThinClientStartupActivityExecute3, which is given this activity. notifyAboutImportedConfigs
 * posts one information notification per call, and only when ConfigImportHelper reports imported
 * settings.
 */
package com.jetbrains.thinclient.editors

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.application.ConfigImportHelper
import com.intellij.openapi.application.EDT
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs as a project opens on the client: tells the user when this start imported the settings of another installation. */
class ThinClientStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    withContext(Dispatchers.EDT) { ThinClientStartupActivityExecute3(project, this@ThinClientStartupActivity)() }
  }

  internal fun notifyAboutImportedConfigs(project: Project) {
    if (!ConfigImportHelper.isConfigImported) return
    // The text comes from PlatformFrontendSplitBundle, so a missing key is shown as the key
    // itself.
    Notification(NOTIFICATION_GROUP, PlatformFrontendSplitBundle.message("notification.configs.imported"), NotificationType.INFORMATION)
      .notify(project)
  }

  private companion object {
    const val NOTIFICATION_GROUP = "ThinClient"
  }
}
