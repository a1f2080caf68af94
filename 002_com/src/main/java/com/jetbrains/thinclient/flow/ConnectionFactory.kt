package com.jetbrains.thinclient.flow

import com.jetbrains.thinclient.flow.result.ConnectionRejected
import com.jetbrains.thinclient.flow.result.Finished
import com.jetbrains.thinclient.flow2.ThinClientConnector
import com.jetbrains.thinclient.flow.session.service.ClientSessionService
import com.jetbrains.thinclient.link.ConnectionFlowArguments

/** Decides what a link leads to: the running session, a refusal, or a connector to its backend. */
object ConnectionFactory {
  fun create(arguments: ConnectionFlowArguments): Any {
    val uri = arguments.uri
    return when {
      ClientSessionService.getInstance().currentConnectionOrNull() != null -> Finished
      uri.scheme != "tcp" || uri.host == null || uri.port < 0 -> ConnectionRejected
      else -> ThinClientConnector(arguments.userName, uri)
    }
  }
}
