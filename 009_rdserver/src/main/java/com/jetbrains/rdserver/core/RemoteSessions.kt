package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property

/** The session of a remote client on this host: the protocol of its connection, alive while [lifetime] lasts. */
class RemoteAppSessionImpl(clientId: ClientId, type: ClientType, val protocol: IProtocol, val lifetime: Lifetime)
  : ClientAppSession(clientId, type) {
  val isConnected: Property<Boolean> = Property(true)
}

/** A remote client's session of one project; [protocolModel] is the project's model in the client's protocol. */
class RemoteProjectSessionImpl(appSession: RemoteAppSessionImpl, project: Project) : ClientProjectSession(project, appSession) {
  val protocolModel: Solution = Solution(project.name)
}

/** Told before the sessions of a remote client are initialized; [lifetimeDef] ends with the client's connection. */
interface RemoteClientSessionListener {
  fun beforeAppSessionInitialized(lifetimeDef: LifetimeDefinition, session: RemoteAppSessionImpl) {}

  fun beforeProjectSessionInitialized(lifetimeDef: LifetimeDefinition, session: RemoteProjectSessionImpl) {}

  companion object {
    val EP: ExtensionPointName<RemoteClientSessionListener> = ExtensionPointName("com.jetbrains.rdserver.remoteClientSessionListener")
  }
}

/** The protocol of a remote client's session. */
val ClientAppSession.protocol: IProtocol
  get() = (this as RemoteAppSessionImpl).protocol

@JvmName("protocolOf")
fun ClientAppSession.getProtocol(): IProtocol = protocol

/** The project's model in the protocol of a remote client's session. */
val ClientProjectSession.protocolModel: Solution
  get() = (this as RemoteProjectSessionImpl).protocolModel

/** Whether the client of a remote session is connected. */
val ClientSession.isConnected: Property<Boolean>
  get() = when (this) {
    is RemoteProjectSessionImpl -> (appSession as RemoteAppSessionImpl).isConnected
    else -> (this as RemoteAppSessionImpl).isConnected
  }
