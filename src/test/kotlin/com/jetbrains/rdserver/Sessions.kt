package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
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
