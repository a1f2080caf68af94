// Stand-in for the IDE host: com.jetbrains.rd.platform.codeWithMe.sshAgentProxy, plain, called members only.
package com.jetbrains.rd.platform.codeWithMe.sshAgentProxy

import com.jetbrains.codeWithMe.model.RequestIdentitiesArg
import com.jetbrains.codeWithMe.model.SignRequestArg
import com.jetbrains.codeWithMe.model.SignRequestResult
import com.jetbrains.codeWithMe.model.SshIdentity

/** The message types of the ssh-agent protocol, by their numbers on the wire. */
@Suppress("ClassName", "EnumEntryName")
enum class SSH_AGENT_COMMAND(val value: Byte) {
  SSH_AGENT_FAILURE(5),
  SSH_AGENTC_REQUEST_IDENTITIES(11),
  SSH_AGENT_IDENTITIES_ANSWER(12),
  SSH_AGENTC_SIGN_REQUEST(13),
  SSH_AGENT_SIGN_RESPONSE(14),
  SSH_AGENTC_EXTENSION(27),
}

/** An ssh agent that answers identity and sign requests. */
interface SshAgentConnection {
  fun requestIdentities(request: RequestIdentitiesArg): List<SshIdentity>

  fun sign(request: SignRequestArg): SignRequestResult
}
