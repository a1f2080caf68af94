// Stand-in for the IDE host: com.intellij.externalSystem, plain, called members only.
package com.intellij.externalSystem

import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project

/** Adds dependencies to the build files of modules; here the build files are the lists it holds. */
class DependencyModifierService(private val project: Project) {
  val dependencies: MutableMap<Module, MutableList<UnifiedDependency>> = LinkedHashMap()

  fun addDependency(module: Module, dependency: UnifiedDependency) {
    dependencies.getOrPut(module) { ArrayList() }.add(dependency)
  }

  fun declaredDependencies(module: Module): List<UnifiedDependency> = dependencies[module].orEmpty()

  companion object {
    @JvmStatic
    fun getInstance(project: Project): DependencyModifierService = project.getService(DependencyModifierService::class.java)
  }
}
