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

/** One settings window of the host, shown on the client. */
class RemoteSettingsSession : RdBindableBase()

val Solution.remoteSettingsModel: RemoteSettingsModel
  get() = getOrCreateExtension("remoteSettingsModel", ::RemoteSettingsModel)
