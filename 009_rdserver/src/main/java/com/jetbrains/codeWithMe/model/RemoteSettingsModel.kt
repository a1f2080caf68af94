package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/** The host's settings that a client opens: it asks under a key, and the host puts the session under that key. */
class RemoteSettingsModel {
  val openSettings: Signal<String> = Signal()
  val remoteSettingsSessions: ViewableMap<String, RemoteSettingsSession> = ViewableMap()
}

/** One settings window of the host, shown on the client: the host's pages, and the models of those the client shows, by id. */
class RemoteSettingsSession(val configurables: List<ConfigurableInfo> = emptyList()) : RdBindableBase() {
  val configurablesModels: ViewableMap<String, ConfigurableModel> = ViewableMap()
}

val Solution.remoteSettingsModel: RemoteSettingsModel
  get() = getOrCreateExtension("remoteSettingsModel", ::RemoteSettingsModel)
