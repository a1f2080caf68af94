/*
 * Tests StunConnector against a STUN responder thread, built on ice4j, that answers on a loopback
 * DatagramSocket. The responder echoes each sender's own address back, so a correct lookup returns
 * the client socket's local address. With no responder, a short timeout gives null. The last test
 * counts the binding requests that maintainStunServerConnection sends while its nested lifetime is
 * alive, and checks that they stop once that lifetime is terminated.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.stack.StunStack
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

class StunConnectorTest {
  private val lifetime = LifetimeDefinition()
  private val loopback = InetAddress.getLoopbackAddress()
  private val client = DatagramSocketWrapper(lifetime, DatagramSocket(0, loopback))
  /**
   * The 100 ms receive timeout lets the responder loop wake up regularly and notice that tearDown
   * has closed the socket.
   */
  private val server = DatagramSocket(0, loopback).apply { soTimeout = 100 }
  private val url = StunTurnUrl(StunTurnUrl.Protocol.STUN, "127.0.0.1", server.localPort)

  @AfterEach
  fun tearDown() {
    lifetime.terminate()
    server.close()
  }

  // Answers each binding request with the sender's address in XOR-MAPPED-ADDRESS; counts the requests.
  private fun startResponder(requests: AtomicInteger) = thread(isDaemon = true) {
    val stunStack = StunStack()
    val buffer = ByteArray(1500)
    while (!server.isClosed) {
      val packet = DatagramPacket(buffer, buffer.size)
      try {
        server.receive(packet)
      }
      catch (e: SocketTimeoutException) {
        // A timeout only means no request has come yet.
        continue
      }
      catch (e: Exception) {
        // Any other failure, such as the socket being closed under the receive, ends the loop.
        break
      }
      requests.incrementAndGet()
      val request = Message.decode(packet.data, 0, packet.length) as Request
      val response = MessageFactory.createBindingResponse(request, TransportAddress(packet.socketAddress as InetSocketAddress, Transport.UDP))
      // The response carries the request's transaction id so that the client can match it to the
      // request it sent.
      response.setTransactionID(request.transactionID)
      val bytes = response.encode(stunStack)
      server.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
    }
    stunStack.shutDown()
  }

  @Test
  fun `the mapped address comes from the server's XOR-MAPPED-ADDRESS answer`() = runBlocking<Unit> {
    startResponder(AtomicInteger())
    val address = StunConnector.getStunnedAddress(lifetime, listOf(url), client)
    // On loopback no address translation happens, so the mapped address equals the client's own
    // local address.
    assertEquals(client.localAddress, address)
  }

  @Test
  fun `no answer within the timeout gives no address`() = runBlocking<Unit> {
    // No responder is started here, so the 300 ms timeout passes without an answer and null comes
    // back.
    assertNull(StunConnector.getStunnedAddress(lifetime, listOf(url), client, Duration.ofMillis(300)))
  }

  @Test
  fun `binding requests go on at each ping delay until the lifetime ends`() {
    val requests = AtomicInteger()
    startResponder(requests)
    val maintained = lifetime.createNested()
    // get() blocks on the returned future before the 300 ms counting window starts.
    StunConnector.maintainStunServerConnection(maintained, client, url, Duration.ofMillis(50)).get()
    Thread.sleep(300)
    maintained.terminate()
    val sent = requests.get()
    // At one request per 50 ms, 300 ms leaves room for about six; at least three must have been
    // sent.
    assertTrue(sent >= 3, "requests: $sent")
    Thread.sleep(200)
    // After 200 ms more, four ping delays past termination, the count must not have grown.
    assertEquals(sent, requests.get())
  }
}
