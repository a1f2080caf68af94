// Stand-in for the IDE host: com.intellij.openapi.roots.ui.configuration.actions, plain, called members only.
package com.intellij.openapi.roots.ui.configuration.actions

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.module.ModuleManager

/** Removes the selected modules from their project. */
class ModuleDeleteProvider private constructor() : DeleteProvider {
  override fun deleteElement(dataContext: DataContext) {
    @Suppress("UNCHECKED_CAST")
    val modules = dataContext.getData(LangDataKeys.MODULE_CONTEXT_ARRAY.name) as Array<com.intellij.openapi.module.Module>? ?: return
    modules.forEach { ModuleManager.getInstance(it.project).modules.remove(it) }
  }

  companion object {
    private val instance = ModuleDeleteProvider()

    @JvmStatic
    fun getInstance(): DeleteProvider = instance
  }
}
