package com.intellij.platform.split.connection.core.transport.server

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible

/** A server that clients connect to; each connect waits for the next client. */
interface IRdServerConnectionComponent {
  /** The next client's connection; it ends when [lifetimeDef] does, and ends [lifetimeDef] when it drops. */
  suspend fun connect(lifetimeDef: LifetimeDefinition): ServerConnection
}

/** A TCP server on [address] (port 0 picks a free port) until [lifetime] ends. */
class RdServerConnectionComponent(lifetime: Lifetime, address: InetSocketAddress) : IRdServerConnectionComponent {
  private val server = ServerSocketChannel.open().bind(address)

  val localAddress: InetSocketAddress
    get() = server.localAddress as InetSocketAddress

  init {
    lifetime.onTermination { server.close() }
  }

  override suspend fun connect(lifetimeDef: LifetimeDefinition): ServerConnection =
    ServerConnection(lifetimeDef, runInterruptible(Dispatchers.IO) { server.accept() })
}
