/*
 * Tells the receiver about imported configs for the project, but skips this once the project is
 * disposed.
 */
package com.jetbrains.thinclient.editors

import com.intellij.openapi.project.Project

internal class ThinClientStartupActivityExecute3(private val project: Project, private val `receiver`: ThinClientStartupActivity) {
  operator fun invoke() {
    if (project.isDisposed) return
    receiver.notifyAboutImportedConfigs(project)
  }
}
