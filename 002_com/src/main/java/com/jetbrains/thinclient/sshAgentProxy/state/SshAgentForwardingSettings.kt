package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

/** Whether the backend may use the client's ssh agent, and the answers the user gave for this session. */
@Service(Service.Level.APP)
class SshAgentForwardingSettings {
  /** Off until the user turns it on; its listeners are told of each change. */
  @Volatile
  var forwardingEnabled: Boolean = false
    set(value) {
      field = value
      application.messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).forwardingEnabledChanged(value)
    }

  /** What the user chose in the last dialog. */
  @Volatile
  var lastDialogAuthState: AuthDialogState? = null

  /** The parameters that the user allowed for the rest of this session. */
  @Volatile
  var currentSessionParams: ConnectionParams? = null

  /** The parameters to answer with without asking. */
  val connectionParams: ConnectionParams?
    get() = currentSessionParams

  companion object {
    fun getInstance(): SshAgentForwardingSettings = service()
  }
}
