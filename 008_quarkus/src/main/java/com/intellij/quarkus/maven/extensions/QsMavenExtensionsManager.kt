/*
 * Manages Quarkus extension dependencies for Maven modules. supports reports whether Maven manages
 * the module. Additions go one at a time through DependencyModifierService, with compile scope
 * dropped first. refresh asks Maven to update only the module's own project.
 */
package com.intellij.quarkus.maven.extensions

import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.externalSystem.DependencyModifierService
import com.intellij.openapi.module.Module
import com.intellij.quarkus.run.extensions.QsExtensionsManager
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import org.jetbrains.idea.maven.model.MavenConstants
import org.jetbrains.idea.maven.project.MavenProjectsManager

class QsMavenExtensionsManager : QsExtensionsManager {
    override fun supports(module: Module): Boolean {
        return MavenProjectsManager.getInstance(module.project).isMavenizedModule(module)
    }

    /**
     * Single-item convenience wrapper, so it goes through the same scope adjustment.
     */
    fun addDependency(module: Module, dependency: UnifiedDependency) {
        addDependencies(module, listOf(dependency))
    }

    /**
     * Each dependency is added in its own call, in the collection's order; an empty collection
     * changes nothing.
     */
    override fun addDependencies(module: Module, dependencies: Collection<UnifiedDependency>) {
        val modifierService = DependencyModifierService.getInstance(module.project)
        dependencies.forEach { dependency -> modifierService.addDependency(module, adjustScope(dependency)) }
    }

    /**
     * Gives a rejected promise when the module maps to no Maven project; otherwise it returns the
     * promise from forceUpdateProjects for that one project.
     */
    override fun refresh(module: Module): Promise<*> {
        val mavenProjectManager = MavenProjectsManager.getInstance(module.project)
        val mavenProject = mavenProjectManager.findProject(module)
        return if (mavenProject == null) {
            Promises.rejectedPromise<Any>()
        } else {
            mavenProjectManager.forceUpdateProjects(setOf(mavenProject))
        }
    }

    /**
     * Compile is Maven's default scope, so a dependency with scope "compile" is rebuilt with a
     * null scope and the same coordinates. Any other scope, such as "test", or a null scope is
     * returned unchanged.
     */
    private fun adjustScope(dependency: UnifiedDependency): UnifiedDependency {
        return if (MavenConstants.SCOPE_COMPILE == dependency.scope) {
            UnifiedDependency(dependency.coordinates, null)
        } else dependency
    }
}
