// Stand-in for the IDE host: com.jetbrains.rdclient.client, plain, called members only.
package com.jetbrains.rdclient.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.connection.ClientSessionListener

/**
 * The frontend's application-level session with its backend, over the protocol of the connection; disposed when the session ends.
 * The registered client session listeners are told as it is made.
 */
class FrontendSession(val protocol: IProtocol = Protocol("frontend", Lifetime.Eternal)) : ClientAppSession(ClientId.localId, ClientType.LOCAL) {
  init {
    ClientSessionListener.EP_NAME.extensionList.forEach { it.appSessionInitialized(disposeLifetime, this) }
  }

  companion object {
    /** The session that is open now, if any. */
    @Volatile
    var current: FrontendSession? = null
  }
}

fun Application.getFrontendSessionOrNull(): FrontendSession? = FrontendSession.current

/** The protocol of the frontend's session with its backend. */
val ClientAppSession.protocol: IProtocol
  get() = (this as FrontendSession).protocol

/** The frontend's session of a project (a project service), with the project's model in the protocol. */
class FrontendProjectSession(project: Project) {
  internal val model = Solution(project.name)
}

val Project.frontendProjectSession: FrontendProjectSession
  get() = getService(FrontendProjectSession::class.java)

val FrontendProjectSession.protocolModel: Solution
  get() = model
