package com.jetbrains.rdserver.actions.connection

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.core.transport.server.RdServerConnectionComponent
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.isConnected
import com.jetbrains.rdserver.session2.SessionHost
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.sessions
import com.intellij.util.application
import com.intellij.platform.split.connection.creation.TcpConnectionStep
import com.intellij.platform.split.connection.creation.TransportCreatorManager
import com.jetbrains.rdserver.waitFor
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.InetSocketAddress

class DropConnectionInternalActionTest {
  @Test
  fun `the action is shown in internal mode while a client is connected and drops the wire transport of every client`() = runBlocking<Unit> {
    val lifetime = LifetimeDefinition()
    val server = RdServerConnectionComponent(lifetime, InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0))
    service<SessionHost>().serve(lifetime, server, null)
    val uncaught = mutableListOf<Throwable>()
    val handler = Thread.getDefaultUncaughtExceptionHandler()
    Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
    val clients = List(2) { TransportCreatorManager(lifetime).apply { addCreator(TcpConnectionStep(server.localAddress)) }.createTransport(lifetime) }
    withTimeout(5000) { while (application.sessions(ClientKind.REMOTE).size < 2) delay(10) }
    val sessions = application.sessions(ClientKind.REMOTE)

    System.setProperty("idea.is.internal", "true")
    val event = AnActionEvent(null)
    DropConnectionInternalAction().update(event)
    assertTrue(event.presentation.isVisible)

    DropConnectionInternalAction().actionPerformed(event)
    assertTrue(sessions.none { it.isConnected.value })
    // each client's transport ends quietly
    waitFor { clients.none { it.getTransportSession().isOpen() }.takeIf { it } }
    Thread.setDefaultUncaughtExceptionHandler(handler)
    assertEquals(emptyList<Throwable>(), uncaught)
    DropConnectionInternalAction().update(event)
    assertFalse(event.presentation.isVisible)
    System.clearProperty("idea.is.internal")
    lifetime.terminate()
  }
}
