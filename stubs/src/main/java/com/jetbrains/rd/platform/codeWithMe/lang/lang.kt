// Working replacement for the rd library: com.jetbrains.rd.platform.codeWithMe.lang, called members only.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.PluginDescriptorLoader
import com.intellij.openapi.components.service

/** What the backend tells the frontend about the split of a language plug-in between the two processes. */
interface RdLanguageSplitRpc {
  suspend fun getPluginIdList(): List<String>

  suspend fun getModulesInfo(backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo

  companion object {
    fun getInstance(): RdLanguageSplitRpc = service()
  }
}

/** Collects the modules of a plug-in as they are loaded in this process, of [moduleType]. */
class RdLanguageSplitHelper(private val moduleType: ModuleType) {
  /** The plug-in's main module with its extensions, grouped by extension point, as its descriptor registers them. */
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): ModulesInfo {
    val extensions = PluginDescriptorLoader.getExtensions().map { (epName, elements) ->
      ExtensionInfo(epName, implementationList = elements.mapNotNull { PluginDescriptorLoader.getImplementationClass(it) })
    }
    return ModulesInfo(listOf(ModuleInfo(descriptor.pluginId.idString, moduleType, extensions)), emptyList())
  }

  companion object {
    enum class ModuleType { FE, BE, COMMON }

    /** Where an extension point's extensions run, and so which kinds of module they may come from. */
    enum class WhereItRuns(vararg types: ModuleType) {
      FRONTEND(ModuleType.FE, ModuleType.COMMON),
      BACKEND(ModuleType.BE, ModuleType.COMMON),
      COMMON(ModuleType.FE, ModuleType.BE, ModuleType.COMMON);

      val allowedTypes: Set<ModuleType> = types.toSet()
    }

    enum class Severity { ERROR, WARNING }

    /** The extensions of one extension point; the point's extensions run where [whereItRuns] says. */
    data class ExtensionInfo(
      val epName: String,
      val whereItRuns: WhereItRuns = WhereItRuns.COMMON,
      val runsHere: Boolean = true,
      val severity: Severity = Severity.ERROR,
      val implementationList: List<String>,
    )

    data class ModuleInfo(val moduleName: String, val type: ModuleType, val extensions: List<ExtensionInfo>)

    data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)
  }
}
