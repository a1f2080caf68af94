package com.intellij.cwm.plugin.options

import com.intellij.cwm.connection.model.TransportSettings
import kotlinx.coroutines.flow.MutableStateFlow

/** What the lobby server tells its clients: the TURN server to relay through. */
data class LobbyServerConfiguration(val transportSettings: TransportSettings)

/** The collaboration settings of the application: the lobby's configuration once it is known. */
class CodeWithMeSystemSettings {
  val currentConfig = MutableStateFlow<LobbyServerConfiguration?>(null)
}
