/*
 * Accepts connections from a server in a loop and turns each into a remote app session on its own
 * coroutine. A session starts with logging and a handshake, then gets a numbered id, a client
 * type, a protocol and an entry in clients. Its end is bound to the connection's lifetime.
 * Services and session listeners are set up next, and the project session follows once the client
 * reports ready. When the lifetime ends, endSession disposes the sessions and saves documents on
 * the host's own scope.
 */
package com.jetbrains.rdserver.session2

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.core.transport.server.IRdServerConnectionComponent
import com.intellij.util.application
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.coroutines.launch
import com.intellij.platform.split.connection.ConnectionType
import com.intellij.platform.split.connection.core.SplitConnection
import com.intellij.platform.split.connection.core.transport.endpoint.ConnectionEndpoint
import com.intellij.platform.split.connection.transport.ConnectedState
import com.intellij.platform.split.connection.transport.ConnectionState
import com.intellij.platform.split.connection.transport.DisconnectedState
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.connection.ClientConnectionEntry
import com.jetbrains.rdserver.connection.ClientConnectionEntries
import com.jetbrains.rdserver.connection.ClientInstallationDescriptor
import com.jetbrains.rdserver.connection.ConnectionManager
import com.jetbrains.rdserver.connection.ConnectionRegistry
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.unattendedHost.controllerSessionOrNull
import java.net.InetSocketAddress
import java.net.URI
import java.nio.channels.ClosedChannelException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Turns the clients that connect to the host's server into remote sessions. Each connection request gets a handshake,
 * a session id and a session that ends with the connection; the client's project session is initialized once the
 * client is ready, and the documents are saved when the session ends. A client's connections stay known until the
 * idle timer of its session has run out.
 */
class SessionHost : ConnectionManager {
  /**
   * Starts at 0, so the first session is number 1.
   */
  private val sessionIds = AtomicInteger()
  private val connectionLogger = ConnectionLogger()
  /**
   * Keyed by each session's client id; connectionRegistry, connections and descriptor all read it.
   */
  private val clients = ConcurrentHashMap<ClientId, ClientConnections>()
  /**
   * The SupervisorJob keeps one failing document save from cancelling the others.
   */
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  /**
   * Asking for a client with no entry throws.
   */
  override fun connectionRegistry(clientId: ClientId): ConnectionRegistry =
    clients[clientId]?.registry ?: throw IllegalStateException("No connections of client $clientId")

  /**
   * Builds a new map of the current entries.
   */
  override fun connections(): ClientConnectionEntries = ClientConnectionEntries(clients.mapValues { it.value.entry })

  // The handshake carries no installation id, so a client's installation is named by its session's client id
  override fun descriptor(endpoint: ConnectionEndpoint): ClientInstallationDescriptor =
    ClientInstallationDescriptor(clients.entries.first { it.value.entry.state().connection.endpoint == endpoint }.key.value)

  /** Accepts the clients of [server] as sessions of [project] until [lifetime] ends or the server closes. */
  fun serve(lifetime: Lifetime, server: IRdServerConnectionComponent, project: Project?): Job = lifetime.launch(Dispatchers.IO) {
    // Each accepted connection starts its session in a child coroutine, so the loop goes back to
    // waiting at once; a closed server ends the loop quietly.
    try {
      while (true) {
        // Each wait gets a nested lifetime of the serving one.
        val connection = coroutineScope(connectionStarter(server, lifetime.createNested()))
        launch { startSession(ConnectionRequest(connection, project)) }
      }
    }
    catch (e: ClosedChannelException) {
      logger.info("The server has closed")
    }
  }

  /** Makes the session of an accepted client. */
  suspend fun startSession(request: ConnectionRequest): RemoteAppSessionImpl = coroutineScope {
    val connection = request.connection
    val lifetime = connection.lifetime
    // The address is logged alongside the handshake, not before it.
    launch(block = connectJob(connectionLogger, connection.address))
    val endpoint = ConnectionHandshake(connection).handshake()
    // Stale entries are pruned here, before the new client is added, so the new entry is never
    // pruned in the same call.
    clients.values.removeIf { !it.idleTimer.isIdle }

    val id = SessionId(sessionIds.incrementAndGet())
    // The first client with no controller session becomes the controller, and later clients join
    // as guests.
    val type = if (application.controllerSessionOrNull == null) ClientType.CONTROLLER else ClientType.GUEST
    // The client id and the protocol are both named by the session id's string form.
    val session = RemoteAppSessionImpl(ClientId(id.toString()), type, Protocol(id.toString(), lifetime), lifetime)
    // A guest gets a guest connection, and the controller gets a split one.
    val splitConnection = ServerSplitConnection(connection.address, if (type == ClientType.GUEST) ConnectionType.GUEST else ConnectionType.SPLIT, endpoint, lifetime)
    // The registry starts with this one connection.
    clients[session.clientId] = ClientConnections(ConnectionRegistry().apply { add(connection) }, IdleTimer(lifetime),
                                                  ClientConnectionEntry(ClientConnectionEntry.State(splitConnection)))
    // Registered before the session is announced, so a connection that ends at any later point
    // still ends the session.
    lifetime.onTermination { endSession(session) }
    ClientSessionsManager.registerSession(lifetime, session)
    requestLogger.info("Session $id of ${connection.address} started")

    // Services load before the listeners run, so every listener finds them.
    session.loadServices()
    for (listener in RemoteClientSessionListener.EP.extensionList) {
      appSessionInitializer(listener, lifetime, session).invoke(this)
    }
    // The project session waits for the client on its own coroutine, so startSession returns
    // without waiting for it.
    request.project?.let { project -> lifetime.launch { startProjectSession(session, project, lifetime) } }
    session
  }

  private suspend fun startProjectSession(session: RemoteAppSessionImpl, project: Project, lifetime: LifetimeDefinition) {
    val projectSession = RemoteProjectSessionImpl(session, project)
    // Added before the ready wait, so endSession disposes it even if the client never becomes
    // ready.
    session.projectSessions.add(projectSession)
    // A client that never reports ready gets no project services and no listener calls.
    if (!ReadyWaiter(projectSession.protocolModel).await()) return
    projectSession.loadServices()
    for (listener in RemoteClientSessionListener.EP.extensionList) {
      ProjectSessionInitializer(listener, lifetime, projectSession).initialize()
    }
  }

  private fun endSession(session: RemoteAppSessionImpl) {
    // Marked disconnected first, then project sessions are disposed before their app session.
    session.isConnected.set(false)
    session.projectSessions.forEach { it.dispose() }
    session.dispose()
    logger.info("Session ${session.clientId} ended")
    // Saving runs on the host's scope, because the session's lifetime has already ended.
    scope.launch { SaveDocumentsAction().run() }
  }

  private class ClientConnections(val registry: ConnectionRegistry, val idleTimer: IdleTimer, val entry: ClientConnectionEntry)
}

/** A client's connection as the host holds it: connected until its lifetime ends. */
private class ServerSplitConnection(
  address: InetSocketAddress,
  override val type: ConnectionType,
  override val endpoint: ConnectionEndpoint,
  lifetime: Lifetime,
) : SplitConnection {
  /**
   * Starts connected and turns disconnected when the connection's lifetime ends.
   */
  private val state = Property<ConnectionState>(ConnectedState).also { state -> lifetime.onTermination { state.set(DisconnectedState) } }

  override val uri: URI = URI("tcp", null, address.hostString, address.port, null, null, null)

  override fun state(): IPropertyView<ConnectionState> = state
}

/** The component of a remote client's session that reaches its connections through the session host. */
internal class SessionConnections(session: ClientAppSession) : SessionBoundComponent(session) {
  /**
   * Looks up the SessionHost application service on each access.
   */
  override val connectionManager: ConnectionManager
    get() = service<SessionHost>()
}
