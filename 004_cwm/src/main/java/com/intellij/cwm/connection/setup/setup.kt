package com.intellij.cwm.connection.setup

import com.intellij.cwm.connection.model.JoinLinkSource
import com.intellij.cwm.connection.model.TransportSettings
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.client.transport.endpoint.ConnectionFactory
import com.intellij.platform.split.connection.core.transport.endpoint.ConnectionEndpoint
import com.intellij.platform.split.connection.lobby.LobbyConnection
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.jetbrains.codeWithMe.session.SessionConnector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.ice4j.Transport
import org.ice4j.TransportAddress
import java.net.DatagramSocket
import java.net.InetSocketAddress
import kotlin.jvm.internal.Ref

/** Which guest a connection is made for. */
class ConnectionDescriptor(val guestName: String)

/** Gives the TURN channel numbers of a guest's links, from the first one that RFC 5766 allows. */
class BindingHelper {
  private var next = 0x4000

  fun nextChannel(): Char = next++.toChar()
}

/** Passes the lobby configurations that are there. */
internal class LobbyConfigFilter : suspend (LobbyServerConfiguration?) -> Boolean {
  override suspend fun invoke(config: LobbyServerConfiguration?): Boolean = config != null
}

class CwmProjectHelper {
  /**
   * Sets up a guest's TURN socket: allocates its relayed address, tells the host through the lobby session, permits
   * the host's relayed address and binds it a channel. A failure ends the connection's lifetime.
   */
  suspend fun startTurnSocket(
    lifetime: Lifetime,
    socketInfo: InetSocketAddress,
    lifetimeDefinition: LifetimeDefinition,
    connectionDescriptor: ConnectionDescriptor,
    hostEstablisher: String,
    jointLinkBuilder: BindingHelper,
    settings: TransportSettings,
    turnClientTransit: TurnClient?,
    connector: SessionConnector,
    lobbyConnection: LobbyConnection,
    socketRef: DatagramSocketWrapper?,
  ) {
    LOG.info("TURN socket on $socketInfo for ${connectionDescriptor.guestName}")
    try {
      val turnClient = turnClientTransit
                       ?: TurnClient(lifetime, requireNotNull(socketRef), settings.turnServer, settings.turnUser, settings.turnPassword)
      connector.publishGuestAddress(connectionDescriptor, turnClient.allocate())
      val host = TransportAddress(lobbyConnection.hostRelayAddress(hostEstablisher), Transport.UDP)
      turnClient.createPermission(host)
      turnClient.bindChannel(jointLinkBuilder.nextChannel(), host)
    }
    catch (e: Exception) {
      lifetimeDefinition.terminate()
      throw e
    }
  }

  private companion object {
    val LOG = logger<CwmProjectHelper>()
  }
}

/** A guest's way into a host's session: it fetches the lobby's configuration, sets up its TURN socket and starts the connection. */
class GuestConnectionSetup(
  private val settings: CodeWithMeSystemSettings,
  private val source: JoinLinkSource,
  private val descriptor: ConnectionDescriptor,
  private val connector: SessionConnector,
  private val lobby: () -> LobbyConnection,
  private val factory: ConnectionFactory,
) {
  suspend fun run(lifetimeDefinition: LifetimeDefinition): ConnectionEndpoint {
    val transport = requireNotNull(LobbyConfigFetcher(settings).fetch()).transportSettings
    val socket = DatagramSocketWrapper(lifetimeDefinition, DatagramSocket())
    val turnClient = Ref.ObjectRef<TurnClient?>()
    val socketRef = Ref.ObjectRef<DatagramSocketWrapper?>().apply { element = socket }
    TurnSocketSetup(CwmProjectHelper(), lifetimeDefinition, descriptor, source, BindingHelper(), transport, turnClient, connector, lazy(lobby), socketRef)
      .invoke(lifetimeDefinition, requireNotNull(socket.localAddress))
    return ConnectionStarter(factory, lifetimeDefinition).start()
  }
}
