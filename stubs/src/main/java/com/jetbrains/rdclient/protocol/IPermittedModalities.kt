// Stand-in for the IDE host: com.jetbrains.rdclient.protocol, plain, called members only.
package com.jetbrains.rdclient.protocol

/** Which modal dialogs the protocol's messages are handled under; this host has no modality, so all are. */
class IPermittedModalities private constructor() {
  fun allowPumpProtocolUnderCurrentModality() {}

  companion object {
    private val instance = IPermittedModalities()

    fun getInstance(): IPermittedModalities = instance
  }
}
