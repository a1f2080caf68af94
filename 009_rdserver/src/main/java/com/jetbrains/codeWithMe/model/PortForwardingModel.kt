package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

/** Port forwarding between the host and a client: the host asks the client to confirm a reverse forwarding. */
class PortForwardingModel {
  val askReverseForwardingConfirmation: RdCall<Int, Boolean> = RdCall()
}

/** A host port that the host suggests a client forwards. */
class PortForwardingSuggestion(val hostPortNumber: Int)

val IProtocol.portForwardingModel: PortForwardingModel
  get() = getOrCreateExtension("portForwardingModel", ::PortForwardingModel)
