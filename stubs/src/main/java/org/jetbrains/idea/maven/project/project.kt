// Stand-in for the IDE host's Maven plug-in: org.jetbrains.idea.maven.project, plain, called members only.
package org.jetbrains.idea.maven.project

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

/** A Maven project: its pom.xml. */
class MavenProject(val file: VirtualFile) {
  val directory: String get() = file.parent!!.path
}

/** The Maven projects of the modules, as imported; an update re-reads them and is counted. */
class MavenProjectsManager(private val project: Project) {
  val projects: MutableMap<Module, MavenProject> = LinkedHashMap()
  val updatedProjects: MutableList<MavenProject> = ArrayList()

  fun isMavenizedModule(module: Module): Boolean = module in projects

  fun findProject(module: Module): MavenProject? = projects[module]

  fun forceUpdateProjects(projects: Collection<MavenProject>): Promise<*> {
    updatedProjects.addAll(projects)
    return Promises.resolvedPromise(null)
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): MavenProjectsManager = project.getService(MavenProjectsManager::class.java)
  }
}
