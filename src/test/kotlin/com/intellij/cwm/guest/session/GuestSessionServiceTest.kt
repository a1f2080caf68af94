/*
 * Runs a real session host on a local RD server and connects clients to a project whose join link
 * carries a statistics sink. The sink refuses its first connection report and records the next one
 * and the disconnection. The test checks that a guest's joining is reported with transport and
 * install id after one failed report, and that its leaving is reported with a non-negative
 * duration. Teardown ends the lifetime, waits until no remote sessions remain and disposes the
 * project on the UI thread.
 */
package com.intellij.cwm.guest.session

import com.intellij.cwm.backend.statistics.SessionStatisticsSink
import com.intellij.cwm.connection.model.JoinLinkSource
import com.intellij.cwm.connection.setup.GuestJoinLinkData
import com.intellij.cwm.newProject
import com.intellij.cwm.onEdt
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.sessions
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.core.transport.server.RdServerConnectionComponent
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.session2.SessionHost
import com.jetbrains.rdserver.connectClient
import com.jetbrains.rdserver.waitFor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.InetSocketAddress

class GuestSessionServiceTest {
  private val lifetime = LifetimeDefinition()
  private val server = RdServerConnectionComponent(lifetime, InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0))
  private val project = newProject()

  /** The statistics service of the join link: it refuses the first report of a connection. */
  private val sink = object : SessionStatisticsSink {
    // Counts every notifyConnected call, including the refused one.
    var connectedCalls = 0
    val connected = CompletableDeferred<List<Any?>>()
    val disconnected = CompletableDeferred<List<Any?>>()

    override suspend fun notifyConnected(transport: String, clientInstallId: String, clientMoniker: String?, userSubject: String?) {
      // The pre-increment makes the first call see 1 and throw; later calls reach the deferred.
      if (++connectedCalls == 1) throw IllegalStateException("busy")
      connected.complete(listOf(transport, clientInstallId))
    }

    override suspend fun notifyDisconnected(transport: String, connectionDurationMillis: Long, disconnectReason: String,
                                            clientInstallId: String, clientMoniker: String?, userSubject: String?) {
      // The duration is stored only as a non-negative check, so the assertion does not depend on
      // timing.
      disconnected.complete(listOf(transport, clientInstallId, connectionDurationMillis >= 0))
    }
  }

  init {
    BackendJoinLinkManager.getInstance(project).apply {
      // The session id and the join link data are set together, and the join link's source
      // supplies the sink that takes the reports.
      currentSessionId = "shared"
      joinLinkData = GuestJoinLinkData(object : JoinLinkSource {
        override fun info() = "shared"
        override fun statsSink() = sink
      })
    }
  }

  @AfterEach
  fun stop() = runBlocking<Unit> {
    // Ending the lifetime closes the server and its connections, and the host then ends the
    // sessions.
    lifetime.terminate()
    // The host ends the sessions once it sees their connections close
    waitFor { Unit.takeIf { ApplicationManager.getApplication().sessions(ClientKind.REMOTE).isEmpty() } }
    onEdt { project.dispose() }
  }

  private suspend fun connect() = connectClient(lifetime, server.localAddress)

  @Test
  fun `a guest's joining is reported, again after a failure, and its leaving with its metrics`() = runBlocking<Unit> {
    service<SessionHost>().serve(lifetime, server, project)
    // Two clients connect; only the second, the guest, is kept and checked.
    withTimeout(5000) { connect() }
    val (guestClient, guest) = withTimeout(5000) { connect() }
    (waitFor { guest.projectSessions.firstOrNull() } as RemoteProjectSessionImpl).protocolModel.solutionLifecycle.readyForExtsRegistration.set(true)

    assertEquals(listOf("tcp", guest.clientId.value), withTimeout(5000) { sink.connected.await() })
    // Exactly two calls: the refused report and the one that completed.
    assertEquals(2, sink.connectedCalls)
    // Ending the guest's client lifetime closes its connection, which must produce the
    // disconnection report.
    guestClient.terminate()
    assertEquals(listOf("tcp", guest.clientId.value, true), withTimeout(5000) { sink.disconnected.await() })
  }
}
