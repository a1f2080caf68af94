package com.jetbrains.rdserver.options

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.RemoteSettingsModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.core.protocolModel
import kotlinx.coroutines.Dispatchers

/** Opens the host's settings for a remote client: each request's key gets a new settings session in the client's model. */
class BackendRemoteSettingsHost(session: ClientProjectSession) : LifetimedService() {
  val model: RemoteSettingsModel = session.protocolModel.remoteSettingsModel

  @Volatile
  var key: String = ""
    private set

  init {
    model.openSettings.advise(serviceLifetime) { requestKey ->
      key = requestKey
      serviceLifetime.launch(Dispatchers.Unconfined) { RemoteSettingsSessionBinder(this@BackendRemoteSettingsHost).invokeSuspend() }
    }
  }

  fun createNewSession(): RemoteSettingsSession = RemoteSettingsSession()

  companion object {
    /** The client property on the root pane of a window that shows the host's settings to a client. */
    const val SETTINGS_HOST_WINDOW_KEY: String = "BackendRemoteSettingsHost.settingsHostWindow"
  }
}
