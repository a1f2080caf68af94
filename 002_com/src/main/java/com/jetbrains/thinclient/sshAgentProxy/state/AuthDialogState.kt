package com.jetbrains.thinclient.sshAgentProxy.state

import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType

/** What the user chose in the dialog that asks for access to an ssh agent. */
class AuthDialogState {
  var connectionParams: ConnectionParams = ConnectionParams()
  var accessType: ProvideAccessType = ProvideAccessType.AllowForThisRequest
}
