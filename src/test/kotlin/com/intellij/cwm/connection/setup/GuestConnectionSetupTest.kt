/*
 * Runs GuestConnectionSetup end to end against a local RD server and a TURN server named by
 * environment variables. Stub connector, lobby and join-link source record the relayed address the
 * setup publishes, and they report a local UDP socket as the host's relay. The test starts the
 * setup in the background and checks that nothing is published while the lobby configuration is
 * still null. It then supplies the configuration and expects a TCP endpoint and an address on the
 * TURN host. After each test the shared lifetime ends, the socket closes and the configuration is
 * cleared.
 */
package com.intellij.cwm.connection.setup

import com.intellij.cwm.connection.model.JoinLinkSource
import com.intellij.cwm.connection.model.TransportSettings
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.client.transport.endpoint.TcpConnectionFactory
import com.intellij.platform.split.connection.core.transport.server.RdServerConnectionComponent
import com.intellij.platform.split.connection.lobby.LobbyConnection
import com.jetbrains.codeWithMe.session.SessionConnector
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.session2.SessionHost
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.Test
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress

class GuestConnectionSetupTest {
  /**
   * Owns the server and its hosting, so terminating it in stop shuts both down.
   */
  private val lifetime = LifetimeDefinition()
  /**
   * Port 0 lets the system choose a free port; the connection factory later reads the chosen one
   * from server.localAddress.
   */
  private val server = RdServerConnectionComponent(lifetime, InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0))
  // Where the lobby says the host is relayed
  private val hostRelay = DatagramSocket(0, InetAddress.getByName("127.0.0.1"))

  @AfterEach
  fun stop() {
    lifetime.terminate()
    hostRelay.close()
    // The settings are an application service, so a configuration left set here would reach later
    // tests.
    service<CodeWithMeSystemSettings>().currentConfig.value = null
  }

  // The TURN server that .ci/run starts: TURN_SERVER=host:port, TURN_USER=name:password
  @Test
  fun `the setup waits for the lobby's configuration, relays through its TURN server and starts the connection`() = runBlocking<Unit> {
    val address = System.getenv("TURN_SERVER")
    // A missing variable skips the test instead of failing it.
    assumeTrue(address != null, "TURN_SERVER is not set")
    // The value must hold a colon; with only one part, the destructuring throws.
    val (host, port) = address!!.split(":")
    val (user, password) = System.getenv("TURN_USER").split(":")
    service<SessionHost>().serve(lifetime, server, null)

    val published = CompletableDeferred<InetSocketAddress>()
    val connector = object : SessionConnector {
      override suspend fun publishGuestAddress(descriptor: ConnectionDescriptor, relayedAddress: InetSocketAddress) {
        // Only the first address completes the deferred; any later call is ignored.
        published.complete(relayedAddress)
      }
    }
    val lobby = object : LobbyConnection {
      override suspend fun hostRelayAddress(sessionId: String) = hostRelay.localSocketAddress as InetSocketAddress
    }
    val source = object : JoinLinkSource {
      override fun info() = "session"
      override fun statsSink() = null
    }
    val settings = service<CodeWithMeSystemSettings>()
    val setup = GuestConnectionSetup(settings, source, ConnectionDescriptor("guest"), connector, { lobby }, TcpConnectionFactory(server.localAddress))

    val endpoint = async(Dispatchers.IO) { setup.run(lifetime) }
    // The pause gives the setup time to run without a configuration, so an incomplete deferred
    // shows that it waits for the lobby's settings.
    delay(100)
    assertFalse(published.isCompleted)
    settings.currentConfig.value = LobbyServerConfiguration(TransportSettings(InetSocketAddress(host, port.toInt()), user, password))
    // The endpoint must arrive within 10 seconds of the configuration being set, or withTimeout
    // throws.
    assertEquals(TransportType.Tcp, withTimeout(10000) { endpoint.await() }.type())
    // The published address must resolve to the TURN host, so the guest is reached through that
    // relay.
    assertEquals(InetAddress.getByName(host), published.await().address)
  }
}
