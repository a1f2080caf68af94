/*
 * Suspends until the settings' current configuration flow emits a value accepted by the filter
 * instance, then returns that value.
 */
package com.intellij.cwm.connection.setup

import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import kotlinx.coroutines.flow.first

internal class LobbyConfigFetcher(private val settings: CodeWithMeSystemSettings) {
  suspend fun fetch(): LobbyServerConfiguration? = settings.currentConfig.first(LobbyConfigFilter())
}
