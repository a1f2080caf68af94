// Stand-in for the IDE host: com.intellij.openapi.extensions, plain, called members only.
package com.intellij.openapi.extensions

import com.intellij.ide.plugins.PluginDescriptorLoader
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.project.Project

/** Names an extension point whose extensions are made for each project. */
class ProjectExtensionPointName<T>(private val name: String) {
  @Suppress("UNCHECKED_CAST")
  fun getExtensions(project: Project): List<T> = PluginDescriptorLoader.getExtensions(name).mapNotNull { element ->
    PluginDescriptorLoader.getImplementationClass(element)?.let { ComponentManager.instantiate(it, project) as T }
  }
}
