/*
 * Answers plugin queries on the backend using the plugin list from PluginManagerCore. One call
 * returns every plugin id string, and the other finds a plugin by id and collects its module info
 * with a helper set to the backend module type.
 */
package com.jetbrains.rdserver.lang

import com.intellij.ide.plugins.PluginManagerCore
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

/**
 * Backend implementation of RdLanguageSplitRpc.
 */
class RdLanguageSplitRpcImpl : RdLanguageSplitRpc {
  override suspend fun getPluginIdList(): List<String> {
    return PluginManagerCore.getPlugins().map { it.pluginId.idString }
  }

  override suspend fun getModulesInfo(backendPluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo {
    // If no plugin matches the id, the result is two empty lists rather than an error.
    val descriptor = PluginManagerCore.getPlugins().find { it.pluginId.idString == backendPluginId }
                     ?: return RdLanguageSplitHelper.Companion.ModulesInfo(emptyList(), emptyList())

    val rdLanguageSplitHelper = RdLanguageSplitHelper(RdLanguageSplitHelper.Companion.ModuleType.BE)
    return rdLanguageSplitHelper.collectModulesInfo(descriptor)
  }
}
