// Stand-in for the IDE host: com.intellij.openapi.extensions, plain, called members only.
package com.intellij.openapi.extensions

data class PluginId(val idString: String)
