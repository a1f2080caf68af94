/*
 * Tests TurnClient's requests to a TURN server. The first test needs a real server named by
 * environment variables and is skipped without one; it walks through allocation, permission and
 * channel binding in that order and checks the state each step records on the client. The other
 * two tests use a plain loopback DatagramSocket: either a thread that answers each Allocate
 * request with a 401 carrying a realm and a fresh nonce, or a socket that never answers.
 */
package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.data.ChannelState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.attribute.AttributeFactory
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.stack.StunStack
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Assumptions.assumeTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.time.Duration
import kotlin.concurrent.thread

class TurnClientTest {
  private val lifetime = LifetimeDefinition()
  private val loopback = InetAddress.getLoopbackAddress()
  private val socket = DatagramSocketWrapper(lifetime, DatagramSocket(0, loopback))
  /**
   * Plays the TURN server in the offline tests and serves as the permitted peer address in the
   * live one.
   */
  private val server = DatagramSocket(0, loopback)

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    server.close()
  }

  // The TURN server that .ci/run starts: TURN_SERVER=host:port, TURN_USER=name:password
  @Test
  fun `allocation, then permission, then channel bind on the TURN server`() = runBlocking<Unit> {
    val address = System.getenv("TURN_SERVER")
    // assumeTrue aborts the test as skipped, not failed, when TURN_SERVER is missing.
    assumeTrue(address != null, "TURN_SERVER is not set")
    val (host, port) = address!!.split(":")
    val (user, password) = System.getenv("TURN_USER").split(":")
    val client = TurnClient(lifetime, socket, InetSocketAddress(host, port.toInt()), user, password)

    val relayed = client.allocate()
    // allocate returns the relayed address and also stores it on the client.
    assertEquals(relayed, client.relayedAddress)
    assertTrue(client.allocationExpiresAt.isAfter(java.time.Instant.now()))

    val peer = TransportAddress(server.localSocketAddress as InetSocketAddress, Transport.UDP)
    client.createPermission(peer)
    assertNotNull(client.peerPermissions[peer])

    client.bindChannel(0x4000.toChar(), peer)
    assertEquals(ChannelState.ACTIVE, client.boundChannels[0x4000.toChar()]!!.state.get())
    client.refresh(0)
  }

  @Test
  fun `a 401 leads to one authenticated retry, and a second 401 is an error`() = runBlocking<Unit> {
    val requests = mutableListOf<Message>()
    thread(isDaemon = true) {
      val stunStack = StunStack()
      val buffer = ByteArray(1500)
      // Answers exactly two requests, each with a 401 and a different nonce ("nonce0", then
      // "nonce1"), and then stops.
      repeat(2) {
        val packet = DatagramPacket(buffer, buffer.size)
        server.receive(packet)
        val request = Message.decode(packet.data, 0, packet.length)
        synchronized(requests) { requests.add(request) }
        val response = MessageFactory.createBindingErrorResponse(ErrorCodeAttribute.UNAUTHORIZED)
        // createBindingErrorResponse builds a binding error, so its type is switched to an
        // Allocate error response to match the request.
        response.setMessageType(Message.ALLOCATE_ERROR_RESPONSE)
        response.putAttribute(AttributeFactory.createRealmAttribute("test".toByteArray()))
        response.putAttribute(AttributeFactory.createNonceAttribute("nonce$it".toByteArray()))
        response.setTransactionID(request.transactionID)
        val bytes = response.encode(stunStack)
        server.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
      }
      stunStack.shutDown()
    }
    val client = TurnClient(lifetime, socket, server.localSocketAddress as InetSocketAddress, "user", "wrong", Duration.ofSeconds(2))
    val error = assertThrows<IOException> { client.allocate() }
    // The second 401 is not retried again: allocate throws an IOException whose message contains
    // the status code.
    assertTrue(error.message!!.contains("401"), error.message)
    synchronized(requests) {
      assertEquals(2, requests.size)
      // The first request goes out without a username; only the retry, sent after the realm and
      // nonce are known, adds MESSAGE-INTEGRITY.
      assertTrue(requests[0].getAttribute(org.ice4j.attribute.Attribute.USERNAME) == null)
      assertNotNull(requests[1].getAttribute(org.ice4j.attribute.Attribute.MESSAGE_INTEGRITY))
    }
  }

  @Test
  fun `a request with no answer times out`() = runBlocking<Unit> {
    val client = TurnClient(lifetime, socket, server.localSocketAddress as InetSocketAddress, "user", "password", Duration.ofMillis(200))
    // Nothing reads the server socket here, so allocate gives up after 200 ms with a
    // SocketTimeoutException.
    assertThrows<SocketTimeoutException> { client.allocate() }
  }
}
