/*
 * Checks that SessionHost turns a client connection on a loopback server into a remote session.
 * One test covers the project session with its extras, and the end of the session with its
 * connection. The other covers dropping the connections of an ended session through its idle
 * timer. Each test serves on its own server under a lifetime that end() terminates.
 */
package com.jetbrains.rdserver.session2

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.sessions
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.split.connection.core.transport.server.RdServerConnectionComponent
import com.jetbrains.codeWithMe.model.projectExtrasModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.core.isConnected
import com.jetbrains.rdserver.connectClient
import com.jetbrains.rdserver.waitFor
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files
import java.time.LocalDateTime

class SessionHostTest {
  private val lifetime = LifetimeDefinition()
  private val host = service<SessionHost>()
  private val server = RdServerConnectionComponent(lifetime, InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0))
  private val folder = Files.createTempDirectory("project")
  /**
   * The project is named "demo", which the first test expects back in projectExtrasModel.
   */
  private val project = Project("demo", folder.toString())

  @AfterEach
  fun stop() {
    lifetime.terminate()
  }

  private suspend fun connect() = connectClient(lifetime, server.localAddress)

  @Test
  fun `a client's connection becomes a session that starts its project session when ready and ends with the connection`() = runBlocking<Unit> {
    val file = Files.writeString(folder.resolve("a.txt"), "old")
    host.serve(lifetime, server, project)
    val (client, session) = withTimeout(5000) { connect() }
    assertTrue(session.isConnected.value)
    // The first connected client must be the controller.
    assertTrue(session.isController)

    val projectSession = waitFor { session.projectSessions.firstOrNull() } as RemoteProjectSessionImpl
    // The project name is awaited only after readyForExtsRegistration is set to true.
    projectSession.protocolModel.solutionLifecycle.readyForExtsRegistration.set(true)
    assertEquals("demo", waitFor { projectSession.protocolModel.projectExtrasModel.projectName.value })

    // The document is changed but not saved. The file must read "new" after the client leaves,
    // which is awaited last.
    FileDocumentManager.getInstance().getDocument(VirtualFile(file)).setText("new")
    client.terminate()
    // The wait ends once the session reports it is no longer connected.
    waitFor { session.lifetime.takeIf { !session.isConnected.value } }
    assertTrue(ApplicationManager.getApplication().sessions(ClientKind.REMOTE).none { it == session })
    // After the disconnect the session is gone from the remote sessions, and its project session
    // is disposed.
    assertTrue(projectSession.isDisposed)
    assertEquals("new", waitFor { Files.readString(file).takeIf { it == "new" } })
  }

  @Test
  fun `the connections of an ended session are forgotten once its idle timer has run out`() = runBlocking<Unit> {
    // No project is served here, so only the connection handling is checked.
    host.serve(lifetime, server, null)
    val (client, session) = withTimeout(5000) { connect() }
    client.terminate()
    waitFor { session.takeIf { !it.isConnected.value } }
    // The ended session's one agent connection is still in the registry.
    assertEquals(1, host.connectionRegistry(session.clientId).getAgentConnections().size)

    // Reflection reads the private clients map of SessionHost and the idleTimer of this client's
    // entry.
    val timers = SessionHost::class.java.getDeclaredField("clients").apply { isAccessible = true }.get(host) as Map<*, *>
    val timer = timers[session.clientId]!!.let { entry -> entry.javaClass.getDeclaredField("idleTimer").apply { isAccessible = true }.get(entry) }
    val lastActivity = IdleTimer::class.java.getDeclaredField("lastActivity").apply { isAccessible = true }
    // lastActivity is awaited until it has been set.
    waitFor { lastActivity.get(timer) }
    // lastActivity is moved 6 minutes back, after which the timer reports isIdle as false.
    lastActivity.set(timer, LocalDateTime.now().minusMinutes(6))
    assertFalse((timer as IdleTimer).isIdle)

    // After one more connection, the old clientId must lose its registry, so looking it up ends in
    // IllegalStateException.
    withTimeout(5000) { connect() }
    assertNotNull(waitFor { runCatching { host.connectionRegistry(session.clientId) }.exceptionOrNull() as? IllegalStateException })
  }
}
