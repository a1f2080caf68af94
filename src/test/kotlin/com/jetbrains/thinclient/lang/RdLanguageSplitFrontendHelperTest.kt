/*
 * Checks how a plugin's modules are split between frontend and backend. Passing the running plugin
 * as the frontend part gives one common module whose extensions all run here. Passing a different
 * frontend descriptor gives a backend module and a frontend module, each named after its plugin
 * id.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.openapi.extensions.PluginId
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper.Companion.ModuleType
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class RdLanguageSplitFrontendHelperTest {
  /**
   * single() expects exactly one loaded plugin in the test environment.
   */
  private val plugin = PluginManagerCore.getPlugins().single()

  @Test
  fun `a module on both sides is common, a module on one side belongs to it`() = runBlocking {
    val common = RdLanguageSplitFrontendHelper.collectAllModulesInfo(plugin, plugin.pluginId.idString).modules.single()
    assertEquals(ModuleType.COMMON, common.type)
    assertTrue(common.extensions.isNotEmpty() && common.extensions.all { it.runsHere })

    val split = RdLanguageSplitFrontendHelper.collectAllModulesInfo(IdeaPluginDescriptor(PluginId("frontend.part")), plugin.pluginId.idString)
    assertEquals(mapOf(plugin.pluginId.idString to ModuleType.BE, "frontend.part" to ModuleType.FE),
                 split.modules.associate { it.moduleName to it.type })
  }
}
