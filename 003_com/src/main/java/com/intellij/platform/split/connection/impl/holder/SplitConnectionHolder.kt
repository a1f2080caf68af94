package com.intellij.platform.split.connection.impl.holder

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.ConnectionType
import com.intellij.platform.split.connection.core.SplitConnection
import com.intellij.platform.split.connection.creation.ClientConnection
import com.intellij.platform.split.connection.creation.TcpConnectionStep
import com.intellij.platform.split.connection.creation.TransportCreatorManager
import com.intellij.platform.split.connection.core.transport.endpoint.ConnectionEndpoint
import com.intellij.platform.split.connection.transport.ConnectedState
import com.intellij.platform.split.connection.transport.ConnectionState
import com.intellij.platform.split.connection.transport.DisconnectedState
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import java.net.InetSocketAddress
import java.net.URI
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch

/** Holds the client's connection to its backend: connects to a link and connects again whenever the connection is lost. */
@Service(Service.Level.APP)
class SplitConnectionHolder {
  val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

  /** How long the routine waits after a failed or lost connection before it connects again. */
  @Volatile
  var retryDelay: Duration = 1.seconds

  /** The kind of connection that the routine makes. */
  @Volatile
  var connectionType: ConnectionType = ConnectionType.SPLIT

  private val active = AtomicBoolean(false)
  private val current = MutableStateFlow<SplitConnection?>(null)
  private var routine: Job? = null

  /** The open connection, or null while there is none. */
  val connection: StateFlow<SplitConnection?>
    get() = current

  /** Whether the routine keeps connecting; when it stops, the open connection is closed. */
  fun setActive(value: Boolean) {
    active.set(value)
    if (!value) reset(true)
  }

  /** Connects to [uri] in the background, and again after each failure or loss, while the holder is active. */
  @Synchronized
  fun launchConnectAndReconnectRoutine(uri: URI): Job {
    routine?.cancel()
    return coroutineScope.launch {
      while (active.get()) {
        val lifetime = LifetimeDefinition()
        try {
          val connection = connect(lifetime, uri)
          current.value = connection
          connection.awaitClosed()
          logger.info("Connection to $uri is lost")
        }
        catch (e: CancellationException) {
          throw e
        }
        catch (e: Exception) {
          logger.info("Cannot connect to $uri: ${e.message}")
        }
        finally {
          if ((current.value as? ClientSplitConnection)?.lifetime === lifetime) current.value = null
          lifetime.terminate()
        }
        delay(retryDelay)
      }
    }.also { routine = it }
  }

  /** Stops the routine and closes the open connection; [deactivate] also stops the holder from connecting again. */
  @Synchronized
  fun reset(deactivate: Boolean) {
    if (deactivate) active.set(false)
    routine?.cancel()
    routine = null
    (current.getAndUpdate { null } as? ClientSplitConnection)?.lifetime?.terminate()
  }

  /** Makes one connection to [uri]: its connection steps race to make the transport that the other side takes. */
  private suspend fun connect(lifetime: LifetimeDefinition, uri: URI): ClientSplitConnection {
    val creators = TransportCreatorManager(lifetime)
    creators.addCreator(TcpConnectionStep(InetSocketAddress(uri.host, uri.port)))
    return ClientSplitConnection(uri, connectionType, lifetime, creators.createTransport(lifetime))
  }

  companion object {
    private val logger = Logger.getInstance(SplitConnectionHolder::class.java)

    @JvmStatic
    fun getInstance(): SplitConnectionHolder = service()
  }
}

/** A connection of this client over the transport that won the race; it ends with its lifetime or its transport. */
internal class ClientSplitConnection(
  override val uri: URI,
  override val type: ConnectionType,
  val lifetime: LifetimeDefinition,
  private val transport: ClientConnection,
) : SplitConnection {
  private val state = Property<ConnectionState>(ConnectedState).also { state -> lifetime.onTermination { state.set(DisconnectedState) } }

  // The client reaches its transport through the holder, not through an endpoint
  override val endpoint: ConnectionEndpoint?
    get() = null

  override fun state(): IPropertyView<ConnectionState> = state

  suspend fun awaitClosed() {
    while (lifetime.isAlive && transport.getTransportSession().isOpen()) delay(50.milliseconds)
  }
}
