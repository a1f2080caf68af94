// Stand-in for the IDE host: com.intellij.ide.plugins, plain, called members only.
package com.intellij.ide.plugins

import com.intellij.openapi.extensions.PluginId

/** A loaded plug-in. */
class IdeaPluginDescriptor(val pluginId: PluginId)

/** The loaded plug-ins: the one that META-INF/plugin.xml describes. */
object PluginManagerCore {
  @JvmStatic
  fun getPlugins(): Array<IdeaPluginDescriptor> = arrayOf(IdeaPluginDescriptor(PluginId(PluginDescriptorLoader.getPluginId())))
}
