// Stand-in for the IDE host: com.intellij.openapi.startup, plain, called members only.
package com.intellij.openapi.startup

import com.intellij.openapi.project.Project

/** A project here is initialized once it is created, so the work runs at once. */
class StartupManager private constructor() {
  fun runWhenProjectIsInitialized(action: Runnable) = action.run()

  companion object {
    private val instance = StartupManager()

    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun getInstance(project: Project): StartupManager = instance
  }
}
