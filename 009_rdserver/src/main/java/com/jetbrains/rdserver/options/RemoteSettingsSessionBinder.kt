/*
 * Creates a new session from the host and stores it in the host's model under the host's key.
 */
package com.jetbrains.rdserver.options

class RemoteSettingsSessionBinder(private val host: BackendRemoteSettingsHost) {
  suspend fun invokeSuspend() {
    host.model.remoteSettingsSessions[host.key] = host.createNewSession()
  }
}
