// Stand-in for the IDE host: com.intellij.openapi.project, plain, called members only.
package com.intellij.openapi.project

import com.intellij.openapi.components.service
import java.nio.file.Path

/** Opens projects. */
class ProjectManager {
  /** The project in [folder], named after the folder. */
  fun openProject(folder: Path): Project = folder.toAbsolutePath().let { Project(it.fileName.toString(), it.toString()) }

  companion object {
    @JvmStatic
    fun getInstance(): ProjectManager = service()
  }
}
