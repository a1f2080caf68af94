package com.intellij.quarkus.run.extensions

import com.intellij.buildsystem.model.unified.UnifiedCoordinates
import com.intellij.buildsystem.model.unified.UnifiedDependency
import com.intellij.externalSystem.DependencyModifierService
import com.intellij.ide.starters.remote.WebStarterDependency
import com.intellij.openapi.module.Module

private const val COMPILE_SCOPE = "compile"

/**
 * Adds the selected extensions among those offered to the module's build file, then reimports the module. An
 * extension id is its `groupId:artifactId`; the version is left to the framework's platform. Extensions that the build
 * file already declares are skipped.
 */
internal class QsExtensionsModifier(private val module: Module,
                                    private val dependencies: List<WebStarterDependency>,
                                    private val selectedDependencies: Collection<WebStarterDependency>,
                                    private val frameworkVersion: String) {
  fun launchModification() {
    val manager = QsExtensionsManager.getInstance(module) ?: return
    val declared = DependencyModifierService.getInstance(module.project).declaredDependencies(module).map { it.coordinates.groupId + ":" + it.coordinates.artifactId }
    val added = dependencies.filter { it in selectedDependencies && it.id !in declared }.map {
      UnifiedDependency(UnifiedCoordinates(it.id.substringBefore(':'), it.id.substringAfter(':'), null), COMPILE_SCOPE)
    }
    if (added.isEmpty()) return
    manager.addDependencies(module, added)
    manager.refresh(module)
  }
}
