package com.jetbrains.thinclient.flow

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.ConnectionEvent
import com.intellij.platform.split.connection.impl.errors.ConnectionRetry
import com.intellij.platform.split.connection.impl.holder.SplitConnectionHolder
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.thinclient.flow.options.reconnect.ReconnectOptions
import com.jetbrains.thinclient.flow.state.ConnectionStates
import kotlin.time.Duration
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

/** Keeps a session connected: when the connection is lost, waits for it to come back to the link the session holds. */
class ConnectionManager(val session: ClientSession) {
  val lifetimes: SequentialLifetimes = SequentialLifetimes(session.lifetime)

  /** How long the latest reconnection took. */
  @Volatile
  var lastReconnection: Duration? = null
    private set

  fun log(logger: Logger, message: String, e: Throwable? = null) {
    if (e == null) logger.info(message) else logger.info(message, e)
  }

  /** Waits, within [lifetime], until the connection to [info] is up; the holder is pointed at it if it holds another link. */
  suspend fun connect(lifetime: Lifetime, info: ConnectionInfo) {
    val holder = SplitConnectionHolder.getInstance()
    val uri = info.uri()
    if (holder.connection.value?.uri != uri) holder.launchConnectAndReconnectRoutine(uri)
    val connected = withTimeoutOrNull(ReconnectOptions.getInstance().connectTimeout) {
      holder.connection.first { it != null && it.uri == uri }
    }
    if (connected == null || lifetime.isNotAlive) {
      throw ConnectionRetry(uri.toString())
    }
  }

  fun reportReconnection(duration: Duration) {
    lastReconnection = duration
    ConnectionStates.stateHandler.updateState(ConnectionStateKind.Connected)
  }

  /** An event that the backend reported. */
  fun onEvent(event: ConnectionEvent) {
    ConnectionService.getInstance().connection.lastEvent.set(event)
  }

  /** Reconnects each time the connection is lost, to the link that [flow] holds then; never returns normally. */
  suspend fun watchConnectionInfo(flow: StateFlow<ConnectionInfo>): Nothing {
    val holder = SplitConnectionHolder.getInstance()
    while (true) {
      holder.connection.first { it == null }
      ConnectionService.getInstance().connection.connected.set(false)
      coroutineScope { ReconnectCoroutine(flow, this@ConnectionManager)(this) }
      ConnectionService.getInstance().connection.connected.set(true)
    }
  }

  companion object {
    val logger: Logger = Logger.getInstance(ConnectionManager::class.java)
  }
}
