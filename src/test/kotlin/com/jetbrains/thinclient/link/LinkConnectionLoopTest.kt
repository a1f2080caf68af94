/*
 * Drives the link connection loop and the split connection holder against a plain TCP server on
 * the loopback address, which answers each accepted channel with a connected packet. The first
 * test feeds connect and disconnect events to the loop through an unlimited channel. It polls the
 * session service, the frontend session and the holder's connection until each expected state
 * appears, and checks that a dropped socket is reconnected within the same session. The second
 * test starts the holder's reconnect routine against a port with nothing listening, and only later
 * opens a server there.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.channel.ChannelConnection
import com.intellij.platform.split.connection.impl.holder.SplitConnectionHolder
import com.intellij.platform.split.connection.transport.io.channel.ConnectedPacket
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.client.FrontendSession
import com.jetbrains.thinclient.flow.session.service.ClientSessionService
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.nio.channels.ClosedChannelException
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class LinkConnectionLoopTest {
  /**
   * Owns the backend side's channel connections; stopPeer terminates it after each test.
   */
  private val peerLifetime = LifetimeDefinition()
  /**
   * Every socket the backend accepted, in order. Its size counts connection attempts, and its
   * first entry is the socket the test cuts. It is copy-on-write because the IO coroutine adds to
   * it while the test coroutine reads it.
   */
  private val accepted = CopyOnWriteArrayList<SocketChannel>()
  private val holder = SplitConnectionHolder.getInstance()

  @AfterEach
  fun stopPeer() {
    peerLifetime.terminate()
    accepted.forEach { it.close() }
  }

  /** A backend on the loopback address that takes every transport it is offered, until the server is closed. */
  private fun CoroutineScope.backend(server: ServerSocketChannel) = launch(Dispatchers.IO) {
    try {
      while (true) {
        val channel = server.accept().also { accepted.add(it) }
        ChannelConnection(peerLifetime, "backend", channel).send(ConnectedPacket(true))
      }
    }
    catch (_: ClosedChannelException) {
    }
  }

  /**
   * Port 0 lets the system pick a free port, which is read back through socket().localPort.
   */
  private fun loopbackServer() = ServerSocketChannel.open().bind(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0))

  @Test
  fun `a link connects and starts a session, a disconnect ends it, a new link connects again`() = runBlocking<Unit> {
    val fingerprints = Files.createTempDirectory("fingerprints")
    // Points the log path at a fresh temp dir, so the file written there on connect can be found
    // as the dir's first entry.
    System.setProperty("idea.log.path", fingerprints.toString())
    loopbackServer().use { server ->
      backend(server)
      val link = URI("tcp://127.0.0.1:${server.socket().localPort}")
      val events = Channel<LinkEvent>(Channel.UNLIMITED)
      val loop = LinkConnectionLoop("guest")
      val running = launch { loop.run(events.receiveAsFlow()) }
      val sessions = ClientSessionService.getInstance()

      events.send(LinkConnectionLoop.NewConnection(link))
      // Polls every 20 ms. The link counts as up only when the session service and the frontend
      // session both have a value.
      withTimeout(10_000) { while (sessions.currentConnectionOrNull() == null || FrontendSession.current == null) delay(20) }
      assertEquals(link, holder.connection.value?.uri)
      withTimeout(5_000) { while (Files.list(fingerprints).count() == 0L) delay(20) }
      assertTrue(Files.readString(Files.list(fingerprints).findFirst().get()).contains(link.toString()))

      // a lost connection is made again and the session goes on
      val session = sessions.currentConnectionOrNull()
      // Cutting the first accepted socket should make the holder reconnect. The wait below needs a
      // second accept and a non-null connection, and the session service must still hold the same
      // session afterwards.
      accepted.first().close()
      withTimeout(10_000) { while (accepted.size < 2 || holder.connection.value == null) delay(20) }
      assertEquals(session, sessions.currentConnectionOrNull())

      events.send(LinkConnectionLoop.Disconnect)
      withTimeout(5_000) { while (sessions.currentConnectionOrNull() != null || holder.connection.value != null) delay(20) }
      assertNull(FrontendSession.current)

      events.send(LinkConnectionLoop.NewConnection(link))
      withTimeout(10_000) { while (sessions.currentConnectionOrNull() == null) delay(20) }
      // Three accepts so far: the first link, the reconnect, and this new link.
      assertEquals(3, accepted.size)

      // a link that cannot be connected to ends the loop once no session runs
      events.send(LinkConnectionLoop.Disconnect)
      // An http link cannot be connected to. After the preceding disconnect no session runs, so
      // the loop's run is expected to return and the join to complete.
      events.send(LinkConnectionLoop.NewConnection(URI("http://127.0.0.1/")))
      withTimeout(5_000) { running.join() }
    }
  }

  @Test
  fun `a failed connect is retried until the backend answers`() = runBlocking<Unit> {
    // Binds a free loopback port and closes it again at once, so the first connect attempts find
    // no listener.
    val port = loopbackServer().use { it.socket().localPort }
    // A 50 ms retry delay allows several failed attempts within the 300 ms wait below.
    holder.retryDelay = 50.milliseconds
    holder.setActive(true)
    try {
      holder.launchConnectAndReconnectRoutine(URI("tcp://127.0.0.1:$port"))
      delay(300)
      assertNull(holder.connection.value)
      // Listening on the same port again lets a later retry succeed, which the wait on the
      // connection flow detects.
      ServerSocketChannel.open().bind(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port)).use { server ->
        backend(server)
        withTimeout(10_000) { holder.connection.first { it != null } }
        }
    }
    finally {
      // Clears the holder's active flag even when an assertion fails.
      holder.setActive(false)
    }
  }
}
