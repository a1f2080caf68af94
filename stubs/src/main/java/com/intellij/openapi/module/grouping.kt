// Stand-in for the IDE host: com.intellij.openapi.module, plain, called members only.
package com.intellij.openapi.module

import com.intellij.openapi.project.Project

/** A module that is not loaded, as the project keeps it. */
interface UnloadedModuleDescription

/** Groups a project's modules. */
class ModuleGrouper private constructor(private val project: Project) {
  val allModules: List<Module>
    get() = ModuleManager.getInstance(project).modules

  companion object {
    @JvmStatic
    fun instanceFor(project: Project): ModuleGrouper = ModuleGrouper(project)
  }
}
