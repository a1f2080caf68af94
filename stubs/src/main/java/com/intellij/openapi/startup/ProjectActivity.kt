// Stand-in for the IDE host: com.intellij.openapi.startup, plain, called members only.
package com.intellij.openapi.startup

import com.intellij.openapi.project.Project

/** Work that runs once a project has opened. */
interface ProjectActivity {
  suspend fun execute(project: Project)
}
