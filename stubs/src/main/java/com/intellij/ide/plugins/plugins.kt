// Stand-in for the IDE host: com.intellij.ide.plugins, plain, called members only.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginId
import java.util.concurrent.CompletableFuture

/** A loaded plug-in. */
class IdeaPluginDescriptor(val pluginId: PluginId, val productCode: String? = null)

/** The loaded plug-ins: the one that META-INF/plugin.xml describes. */
object PluginManagerCore {
  /** The plug-ins are loaded before any of their code runs. */
  @JvmStatic
  fun arePluginsInitialized(): Boolean = true

  @JvmStatic
  fun getPlugins(): Array<IdeaPluginDescriptor> = arrayOf(IdeaPluginDescriptor(PluginId(PluginDescriptorLoader.getPluginId())))

  /** The enabled plug-ins: all loaded ones. */
  fun getEnabledPluginRawList(): CompletableFuture<List<IdeaPluginDescriptor>> = CompletableFuture.completedFuture(getPlugins().toList())

  /** Whether the vendor is the host's maker: this host knows none. */
  @JvmStatic
  fun isDevelopedByJetBrains(vendor: String?): Boolean = false

  /** Whether the program runs from its sources in a development IDE: the system property idea.is.running.from.sources. */
  @JvmStatic
  fun isRunningFromSources(): Boolean = java.lang.Boolean.getBoolean("idea.is.running.from.sources")
}
