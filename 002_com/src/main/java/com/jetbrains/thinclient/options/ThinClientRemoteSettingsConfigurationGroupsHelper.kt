/*
 * Looks up a settings page by id through the session's settings manager, among the pages of the
 * last settings session opened for a project. A null project uses the manager's own key, and an
 * unknown id yields null.
 */
package com.jetbrains.thinclient.options

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project

/** Finds the backend's settings pages by id (a service of the client's session). */
class ThinClientRemoteSettingsConfigurationGroupsHelper(private val session: ClientAppSession) {
  fun getConfigurableFromId(project: Project?, id: String): Configurable? =
    ThinClientRemoteSettingsManager.getInstance(session).getConfigurable(project, id)

  companion object {
    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsConfigurationGroupsHelper =
      session.getService(ThinClientRemoteSettingsConfigurationGroupsHelper::class.java)
  }
}
