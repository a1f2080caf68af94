package com.jetbrains.rdserver.sshAgentProxy

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshAgentProxyModel
import com.jetbrains.codeWithMe.model.SshIdentity
import com.jetbrains.codeWithMe.model.sshAgentProxyModel
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Serves an ssh-agent endpoint on the host for a remote client while the client enables agent forwarding
 * (per-client application service); the endpoint asks the client's agent.
 */
class BackendSshAgentProxyHost(session: ClientAppSession) {
  @Volatile
  var forwarder: SshAgentForwarder? = null
    private set

  init {
    val model = session.protocol.sshAgentProxyModel
    model.enabled.view(session.disposeLifetime) { lifetime, enabled ->
      if (!enabled) return@view
      val agent = SshAgentForwarder(lifetime, ClientSshAgentConnection(model), forwarder?.ipcKey)
      forwarder = agent
      lifetime.coroutineScope.launch { agent.start() }
    }
  }
}

/** The client's agent, asked over the model; the forwarder's thread waits for the answers. */
private class ClientSshAgentConnection(private val model: SshAgentProxyModel) : SshAgentConnection {
  override fun requestIdentities(request: RequestIdentitiesArg): List<SshIdentity> =
    runBlocking { model.requestIdentities.startSuspending(request) }

  override fun sign(request: SignRequestArg): SignRequestResult = runBlocking { model.signRequest.startSuspending(request) }
}
