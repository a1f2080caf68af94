/*
 * Serves the session host on a loopback server, using port 0 so the system picks a free port. It
 * connects two raw sockets and waits until both appear as remote sessions. With the internal-mode
 * property set, DropConnectionInternalAction is visible while clients are connected. Performing it
 * leaves every session disconnected, and each socket reads end of stream. The action is hidden
 * again after the drop, and the property and lifetime are reset at the end.
 */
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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.nio.channels.SocketChannel

class DropConnectionInternalActionTest {
  @Test
  fun `the action is shown in internal mode while a client is connected and drops the wire transport of every client`() = runBlocking<Unit> {
    val lifetime = LifetimeDefinition()
    val server = RdServerConnectionComponent(lifetime, InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0))
    service<SessionHost>().serve(lifetime, server, null)
    // Plain socket channels are enough to create the sessions; the client side sends nothing.
    val clients = List(2) { SocketChannel.open(server.localAddress) }
    // Polls every 10 ms for up to five seconds until both connections are registered.
    withTimeout(5000) { while (application.sessions(ClientKind.REMOTE).size < 2) delay(10) }
    val sessions = application.sessions(ClientKind.REMOTE)

    // The test expects the action to depend on this internal-mode property.
    System.setProperty("idea.is.internal", "true")
    val event = AnActionEvent(null)
    DropConnectionInternalAction().update(event)
    assertTrue(event.presentation.isVisible)

    DropConnectionInternalAction().actionPerformed(event)
    assertTrue(sessions.none { it.isConnected.value })
    for (client in clients) {
      // Reads until read returns -1, the end of stream once the server side has closed.
      // runInterruptible on the IO dispatcher lets the timeout interrupt the blocking read.
      withTimeout(5000) { runInterruptible(Dispatchers.IO) { while (client.read(ByteBuffer.allocate(64)) >= 0) Unit } }
    }
    // With no client connected any more, the same update must hide the action.
    DropConnectionInternalAction().update(event)
    assertFalse(event.presentation.isVisible)
    System.clearProperty("idea.is.internal")
    lifetime.terminate()
  }
}
