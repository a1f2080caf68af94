/*
 * Gathers what is needed to start a TURN socket. When invoked with a lifetime and a socket
 * address, it passes those two values, with all of its held dependencies, to the project helper's
 * startTurnSocket.
 */
package com.intellij.cwm.connection.setup

import com.intellij.cwm.connection.model.JoinLinkSource
import com.intellij.cwm.connection.model.TransportSettings
import com.intellij.platform.split.connection.lobby.LobbyConnection
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.jetbrains.codeWithMe.session.SessionConnector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.net.InetSocketAddress
import kotlin.jvm.internal.Ref

internal class TurnSocketSetup(
  private val projectHelper: CwmProjectHelper,
  private val lifetimeDefinition: LifetimeDefinition,
  private val connectionDescriptor: ConnectionDescriptor,
  private val settingsProvider: JoinLinkSource,
  private val bindingHelper: BindingHelper,
  private val transportSettings: TransportSettings,
  private val turnClientRef: Ref.ObjectRef<TurnClient?>,
  private val lobbyHandle: SessionConnector,
  private val lazyLobbyConnection: Lazy<LobbyConnection>,
  private val socketRef: Ref.ObjectRef<DatagramSocketWrapper?>,
) {
  /**
   * Declaring invoke as an operator lets callers write setup(lifetime, info), as though the
   * instance were a suspending function.
   */
  suspend operator fun invoke(lifetime: Lifetime, info: InetSocketAddress) {
    // The Ref contents, settingsProvider.info() and the lazy lobby connection are all read here at
    // call time. Elements set into the Refs after construction are passed on, and the first call
    // creates the lobby connection if it does not exist yet.
    projectHelper.startTurnSocket(
      lifetime = lifetime,
      socketInfo = info,
      lifetimeDefinition = lifetimeDefinition,
      connectionDescriptor = connectionDescriptor,
      hostEstablisher = settingsProvider.info(),
      jointLinkBuilder = bindingHelper,
      settings = transportSettings,
      turnClientTransit = turnClientRef.element,
      connector = lobbyHandle,
      lobbyConnection = lazyLobbyConnection.value,
      socketRef = socketRef.element,
    )
  }
}
