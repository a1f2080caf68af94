package com.jetbrains.thinclient.flow

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.ConnectionEvent
import com.intellij.platform.split.connection.impl.holder.SplitConnectionHolder
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.flow.state.ConnectionStates
import java.net.InetAddress
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Obfuscator guard: no flags is the normal path. */
object FeatureHolder {
  fun currentFlags(): Any? = null
}

/** Whether an emitting step ended its flow. */
enum class EmitStatus { TERMINATED, NOT_TERMINATED }

/** Hands the backend's events to the session's connection manager, without the ones that carry no news. */
class FlowEventCollector(sink: ConnectionManager) : FlowCollector<ConnectionEvent> by DistinctFlowCollector(FlowCollector { sink.onEvent(it) })

/** Logs each change of the link that a session was started for. */
class StateValueCollector(private val initial: ConnectionInfo) : FlowCollector<ConnectionInfo> {
  override suspend fun emit(value: ConnectionInfo) {
    if (value != initial) ConnectionManager.logger.info("Session link changed from ${initial.uri()} to ${value.uri()}")
  }
}

/** Logs the connection as it comes and goes while a reconnection to [info] is running. */
class ConnectionWatcher(private val info: ConnectionInfo, private val scope: CoroutineScope) {
  suspend fun invoke(scope: CoroutineScope) {
    SplitConnectionHolder.getInstance().connection.collect {
      ConnectionManager.logger.info("Reconnecting to ${info.uri()}: connection ${it?.uri ?: "none"}")
    }
  }
}

/** Keeps a solution that the backend shares in [appContext] while its scope runs. */
class SolutionScopeBody(private val appContext: AppContext,
                        private val entry: Map.Entry<Int, Solution>,
                        private val sessionId: UUID) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val key = sessionId to entry.key
    appContext.openSolutions[key] = entry.value
    try {
      awaitCancellation()
    }
    finally {
      appContext.openSolutions.remove(key)
    }
  }
}

/** The machine the client runs on. */
class ClientEnvironment {
  companion object {
    /** The id of this machine in the client's fingerprints, derived from its host name. */
    fun getFingerprintId(): String = UUID.nameUUIDFromBytes(InetAddress.getLocalHost().hostName.toByteArray()).toString()
  }
}

/** Creates the session of a new connection, and logs the changes of its link. */
object StateWatcher {
  fun watch(lifetime: Lifetime, scope: CoroutineScope, flow: StateFlow<ConnectionInfo>): ClientSession {
    val session = ClientSession(lifetime, flow)
    scope.launch { StateCollectLambda(flow, flow.value)(this) }
    return session
  }
}

/** Waits for the first connection of a session, then starts it. */
object ConnectionBootstrap {
  suspend fun connect(client: ClientSession, start: suspend () -> Nothing): Nothing {
    ConnectionStates.stateHandler.updateState(ConnectionStateKind.Connecting)
    SplitConnectionHolder.getInstance().connection.first { it != null && it.uri == client.details().uri() }
    ConnectionStates.stateHandler.updateState(ConnectionStateKind.Connected)
    ConnectionService.getInstance().connection.connected.set(true)
    start()
  }
}
