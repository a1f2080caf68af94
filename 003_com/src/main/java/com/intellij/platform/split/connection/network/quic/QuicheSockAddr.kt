package com.intellij.platform.split.connection.network.quic

import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import java.net.Inet4Address
import java.net.InetSocketAddress

/** A socket address in native memory, laid out as the C `sockaddr_in` or `sockaddr_in6` that quiche takes. */
class QuicheSockAddr(val quicheSockAddr: Memory) {
  val nativeSize: NativeSize
    get() = NativeSize(quicheSockAddr.size())

  fun size(): Int = quicheSockAddr.size().toInt()
}

val InetSocketAddress.quicheSockAddr: QuicheSockAddr
  get() {
    val ip = address.address
    val v4 = address is Inet4Address
    val memory = Memory(if (v4) 16L else 28L)
    memory.clear()
    // family in host byte order (Linux AF_INET, AF_INET6), port in network byte order, then the address
    memory.setShort(0, if (v4) 2 else 10)
    memory.setByte(2, (port shr 8).toByte())
    memory.setByte(3, port.toByte())
    memory.write(if (v4) 4L else 8L, ip, 0, ip.size)
    return QuicheSockAddr(memory)
  }
