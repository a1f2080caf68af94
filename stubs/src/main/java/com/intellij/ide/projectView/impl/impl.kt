// Stand-in for the IDE host: com.intellij.ide.projectView.impl, plain, called members only.
package com.intellij.ide.projectView.impl

import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/** A group of modules, by its path of group names. */
class ModuleGroup(val groupPath: List<String>) {
  companion object {
    @JvmField
    val ARRAY_DATA_KEY: DataKey<Array<ModuleGroup>> = DataKey.create("moduleGroup.array.key")
  }
}

object ProjectRootsUtil {
  /** The name of the unloaded module whose content root the folder is; no module is unloaded here. */
  @Suppress("UNUSED_PARAMETER")
  @JvmStatic
  fun findUnloadedModuleByContentRoot(root: VirtualFile, project: Project): String? = null
}

/** The module whose content root the element is (a module's folder). */
fun moduleContext(project: Project, element: Any?): Module? {
  val file = (element as? com.intellij.psi.PsiFileSystemItem)?.virtualFile ?: return null
  return ModuleManager.getInstance(project).modules.firstOrNull { module ->
    com.intellij.openapi.roots.ModuleRootManager.getInstance(module).contentRoots.any { it == file }
  }
}

fun moduleContexts(project: Project, elements: Array<out Any>): List<Module> = elements.mapNotNull { moduleContext(project, it) }.distinct()
