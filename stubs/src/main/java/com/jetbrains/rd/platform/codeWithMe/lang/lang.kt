// Working replacement for the rd library: com.jetbrains.rd.platform.codeWithMe.lang, called members only.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.PluginDescriptorLoader

/** What the backend tells the frontend about the split of a language plug-in between the two processes. */
interface RdLanguageSplitRpc {
  suspend fun getPluginIdList(): List<String>

  suspend fun getModulesInfo(backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo
}

/** Collects the modules of a plug-in as they are loaded in this process, of [moduleType]. */
class RdLanguageSplitHelper(private val moduleType: ModuleType) {
  /** The plug-in's main module with its extensions, grouped by extension point, as its descriptor registers them. */
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): ModulesInfo {
    val extensions = PluginDescriptorLoader.getExtensions().map { (epName, elements) ->
      ExtensionInfo(epName, elements.mapNotNull { PluginDescriptorLoader.getImplementationClass(it) })
    }
    return ModulesInfo(listOf(ModuleInfo(descriptor.pluginId.idString, moduleType, extensions)), emptyList())
  }

  companion object {
    enum class ModuleType { FE, BE, COMMON }

    data class ExtensionInfo(val epName: String, val implementationList: List<String>)

    data class ModuleInfo(val moduleName: String, val type: ModuleType, val extensions: List<ExtensionInfo>)

    data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)
  }
}
