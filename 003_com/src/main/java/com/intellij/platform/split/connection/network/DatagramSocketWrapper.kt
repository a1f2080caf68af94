/*
 * Splits one UDP socket's traffic by sender. A daemon thread receives each datagram, copies its
 * bytes and passes them to the handlers registered for its sender address. When that sender has no
 * handlers, the bytes go to the catch-all handlers instead. Handlers are registered with a
 * lifetime and removed when it ends. Ending the constructor's lifetime closes the socket, which
 * ends the reader loop.
 */
package com.intellij.platform.split.connection.network

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** Reads [socket] on its own thread until [lifetime] ends, then closes it. */
class DatagramSocketWrapper(lifetime: Lifetime, private val socket: DatagramSocket) : IDatagramSocketWrapper {
  /**
   * Handlers per sender address. A list emptied by removals stays in the map and is treated as
   * having no handlers.
   */
  private val addressHandlers = ConcurrentHashMap<InetSocketAddress, CopyOnWriteArrayList<(ByteArray) -> Unit>>()
  private val remainingHandlers = CopyOnWriteArrayList<(InetSocketAddress, ByteArray) -> Unit>()

  override val localAddress: InetSocketAddress?
    get() = socket.localSocketAddress as? InetSocketAddress

  init {
    // A daemon thread, so it does not keep the JVM running.
    thread(isDaemon = true, name = "UDP reader " + socket.localSocketAddress) {
      val buffer = ByteArray(65536)
      while (!socket.isClosed) {
        val packet = DatagramPacket(buffer, buffer.size)
        try {
          socket.receive(packet)
        }
        catch (e: SocketException) {
          // Closing the socket during a blocking receive throws SocketException, which ends the
          // thread.
          break
        }
        val address = packet.socketAddress as InetSocketAddress
        // The copy is needed because the single 64 KiB buffer is reused by the next receive.
        val bytes = packet.data.copyOfRange(packet.offset, packet.offset + packet.length)
        try {
          val handlers = addressHandlers[address]
          // Handlers run on the reader thread, so a slow handler delays every later datagram.
          if (handlers.isNullOrEmpty()) remainingHandlers.forEach { it(address, bytes) } else handlers.forEach { it(bytes) }
        }
        catch (t: Throwable) {
          LOG.warn("Datagram handler failed: " + t.message, t)
        }
      }
    }
    lifetime.onTermination { socket.close() }
  }

  override fun send(bytes: ByteArray, address: InetSocketAddress) {
    socket.send(DatagramPacket(bytes, bytes.size, address))
  }

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) {
    val handlers = addressHandlers.computeIfAbsent(address) { CopyOnWriteArrayList() }
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
  }

  override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) {
    remainingHandlers.add(handler)
    lifetime.onTermination { remainingHandlers.remove(handler) }
  }

  private companion object {
    private val LOG = Logger.getInstance(DatagramSocketWrapper::class.java)
  }
}
