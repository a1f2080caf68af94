package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

/** Forwarding of the client's ssh agent: the host asks the client for identities and signatures while it is enabled. */
class SshAgentProxyModel {
  val enabled: Property<Boolean> = Property(false)
  val requestIdentities: RdCall<RequestIdentitiesArg, List<SshIdentity>> = RdCall()
  val signRequest: RdCall<SignRequestArg, SignRequestResult> = RdCall()
}

/** The process on the host that asks the forwarded agent. */
class SshRequesterProcessInfo(val pid: Long?, val executable: String?, val processTree: String?, val fullCommandLine: String)

class RequestIdentitiesArg(val requesterProcess: SshRequesterProcessInfo)

/** A key of the agent: its public key blob and its comment. */
data class SshIdentity(val publicKeyBlob: ByteArray, val commentAsBinary: ByteArray)

class SignRequestArg(val blob: ByteArray, val data: ByteArray, val flags: UInt, val requesterProcess: SshRequesterProcessInfo)

sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

class FailureSignRequestResult : SignRequestResult()

val IProtocol.sshAgentProxyModel: SshAgentProxyModel
  get() = getOrCreateExtension("sshAgentProxyModel", ::SshAgentProxyModel)
