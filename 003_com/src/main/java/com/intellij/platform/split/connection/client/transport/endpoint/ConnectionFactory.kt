package com.intellij.platform.split.connection.client.transport.endpoint

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.core.transport.endpoint.ConnectionEndpoint
import com.intellij.platform.split.connection.creation.TcpConnectionStep
import com.intellij.platform.split.connection.creation.TransportCreatorManager
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.net.InetSocketAddress

/** Makes a client's connection to a host; it lasts as long as the lifetime it is made in. */
interface ConnectionFactory {
  suspend fun connect(lifetime: LifetimeDefinition): ConnectionEndpoint
}

/** Connects to the host at [address] through the TCP step, once the host's handshake has come. */
class TcpConnectionFactory(private val address: InetSocketAddress) : ConnectionFactory {
  override suspend fun connect(lifetime: LifetimeDefinition): ConnectionEndpoint {
    TransportCreatorManager(lifetime).apply { addCreator(TcpConnectionStep(address)) }.createTransport(lifetime)
    return object : ConnectionEndpoint {
      override fun type(): TransportType = TransportType.Tcp
    }
  }
}
