package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.client.sessions
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.creation.TcpConnectionStep
import com.intellij.platform.split.connection.creation.TransportCreatorManager
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import java.net.InetSocketAddress
import java.nio.file.Files
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout

/** A remote client's registered app session and its session of a project in a temporary folder; both end with [lifetime]. */
internal fun remoteProjectSession(lifetime: LifetimeDefinition, type: ClientType = ClientType.GUEST): RemoteProjectSessionImpl {
  val app = RemoteAppSessionImpl(ClientId("client"), type, Protocol("test", lifetime), lifetime)
  val session = RemoteProjectSessionImpl(app, Project("demo", Files.createTempDirectory("project").toString()))
  ClientSessionsManager.registerSession(lifetime, app)
  app.projectSessions.add(session)
  lifetime.onTermination(session::dispose)
  return session
}

/** Waits up to five seconds for [value] to give something. */
internal suspend fun <T : Any> waitFor(value: () -> T?): T = withTimeout(5000) {
  var result = value()
  while (result == null) {
    delay(10)
    result = value()
  }
  result
}

/** Connects a client through the client's TCP step to the host's server at [address]; gives the client's lifetime and its session. */
internal suspend fun connectClient(lifetime: LifetimeDefinition, address: InetSocketAddress): Pair<LifetimeDefinition, RemoteAppSessionImpl> {
  val before = ApplicationManager.getApplication().sessions(ClientKind.REMOTE).toSet()
  val client = lifetime.createNested()
  TransportCreatorManager(client).apply { addCreator(TcpConnectionStep(address)) }.createTransport(client)
  val session = waitFor { ApplicationManager.getApplication().sessions(ClientKind.REMOTE).firstOrNull { it !in before } }
  return client to session as RemoteAppSessionImpl
}
