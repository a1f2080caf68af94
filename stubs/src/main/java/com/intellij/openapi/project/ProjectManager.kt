// Stand-in for the IDE host: com.intellij.openapi.project, plain, called members only.
package com.intellij.openapi.project

import com.intellij.openapi.components.service
import java.nio.file.Path

/** Opens projects. */
class ProjectManager {
  private val openProjects = java.util.concurrent.CopyOnWriteArrayList<Project>()

  /** The project in [folder], named after the folder. */
  fun openProject(folder: Path): Project =
    folder.toAbsolutePath().let { Project(it.fileName.toString(), it.toString()) }.also { openProjects.add(it) }

  fun getOpenProjects(): Array<Project> = openProjects.toTypedArray()

  companion object {
    @JvmStatic
    fun getInstance(): ProjectManager = service()
  }
}
