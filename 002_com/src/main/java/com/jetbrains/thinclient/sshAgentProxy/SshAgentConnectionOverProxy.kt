/*
 * Adapts a jsch AgentProxy to the backend's agent connection: identity listings become SshIdentity
 * values, and signing requests go straight to the agent.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxy
import com.jetbrains.codeWithMe.model.FailureSignRequestResult
import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshIdentity
import com.jetbrains.codeWithMe.model.SuccessSignRequestResult
import com.jetbrains.rd.platform.codeWithMe.sshAgentProxy.SshAgentConnection

/** Answers the backend's agent requests from an ssh agent; the agent signs with its default algorithm for the key. */
class SshAgentConnectionOverProxy(private val agentProxy: AgentProxy) : SshAgentConnection {
  /**
   * The request argument isn't read; each identity's key blob and comment are copied across in the
   * agent's order.
   */
  override fun requestIdentities(request: RequestIdentitiesArg): List<SshIdentity> =
    agentProxy.identities.map { SshIdentity(it.blob, it.comment) }

  /**
   * Only the key blob and data are handed to the agent; a null signature becomes a
   * FailureSignRequestResult instead of an error.
   */
  override fun sign(request: SignRequestArg): SignRequestResult =
    agentProxy.sign(request.blob, request.data)?.let(::SuccessSignRequestResult) ?: FailureSignRequestResult()
}
