// Stand-in for the IDE host: com.intellij.openapi.client, plain, called members only.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Who a session serves: the host itself, the controlling client, or a guest. */
enum class ClientType { LOCAL, CONTROLLER, GUEST }

/** Selects sessions by the kind of client. */
enum class ClientKind {
  REMOTE, GUEST;

  fun matches(type: ClientType): Boolean = when (this) {
    REMOTE -> type != ClientType.LOCAL
    GUEST -> type == ClientType.GUEST
  }
}

/** The application or a project as seen by one client. */
interface ClientSession {
  val clientId: ClientId
  val type: ClientType

  fun <T> getService(serviceClass: Class<T>): T
}

/** Whether the descriptor element registers a service of a session of [type]: per-client services name their clients. */
private fun isClientServiceOf(element: Map<String, String>, type: ClientType): Boolean {
  val client = element["client"] ?: return false
  return client == "all" || client == "remote" && type != ClientType.LOCAL || client == type.name.lowercase()
}

/** The application as seen by one client; it holds the client's project sessions and its own services. */
open class ClientAppSession(override val clientId: ClientId, override val type: ClientType) : ComponentManager(), ClientSession,
                                                                                           ComponentManagerEx {
  val projectSessions: MutableList<ClientProjectSession> = CopyOnWriteArrayList()

  val isController: Boolean
    get() = type == ClientType.CONTROLLER

  val isLocal: Boolean
    get() = type == ClientType.LOCAL

  val isRemote: Boolean
    get() = !isLocal

  val isGuest: Boolean
    get() = type == ClientType.GUEST

  @JvmName("projectSessionsList")
  fun getProjectSessions(): List<ClientProjectSession> = projectSessions

  override fun getServiceElementName(): String = "applicationService"

  override fun isServiceOf(element: Map<String, String>): Boolean = isClientServiceOf(element, type)
}

/** A project as seen by one client; its services are the client-level project services. */
open class ClientProjectSession(val project: Project, val appSession: ClientAppSession) : ComponentManager(), ClientSession {
  override val clientId: ClientId
    get() = appSession.clientId

  override val type: ClientType
    get() = appSession.type

  val isController: Boolean
    get() = appSession.isController

  override fun getServiceElementName(): String = "projectService"

  override fun isServiceOf(element: Map<String, String>): Boolean = isClientServiceOf(element, type)

  /** The client's services are made under its client id. */
  override fun <T> getService(serviceClass: Class<T>): T = ClientId.withClientId(clientId) { super.getService(serviceClass) }
}

/** The sessions of the clients: the host's own, made on first use, and the remote ones that are registered. */
class ClientSessionsManager private constructor() {
  companion object {
    internal val local = ClientAppSession(ClientId.localId, ClientType.LOCAL)
    private val localProjectSessions = ConcurrentHashMap<Project, ClientProjectSession>()
    private val remote = CopyOnWriteArrayList<ClientAppSession>()

    /** Makes [session] known until the lifetime ends. */
    @JvmStatic
    fun registerSession(lifetime: Lifetime, session: ClientAppSession) {
      remote.add(session)
      lifetime.onTermination { remote.remove(session) }
    }

    @JvmStatic
    fun getAppSession(clientId: ClientId): ClientAppSession? = (listOf(local) + remote).firstOrNull { it.clientId == clientId }

    @JvmStatic
    fun getAppSessions(kind: ClientKind): List<ClientAppSession> = (listOf(local) + remote).filter { kind.matches(it.type) }

    @JvmStatic
    fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? {
      if (clientId == ClientId.localId) {
        return localProjectSessions.computeIfAbsent(project) { ClientProjectSession(it, local).also(local.projectSessions::add) }
      }
      return remote.firstOrNull { it.clientId == clientId }?.projectSessions?.firstOrNull { it.project == project }
    }

    @JvmStatic
    fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
      getAppSessions(kind).flatMap { it.projectSessions }.filter { it.project == project }
  }
}

object ClientSessionsUtil {
  /** The session of the client on whose behalf code runs; here the host's own. */
  @Suppress("UNUSED_PARAMETER")
  @JvmStatic
  fun getCurrentSession(application: Application): ClientAppSession = ClientSessionsManager.local

  @Suppress("UNUSED_PARAMETER")
  @JvmStatic
  fun forEachSession(application: Application, kind: ClientKind, action: (ClientAppSession) -> Unit) {
    ClientSessionsManager.getAppSessions(kind).forEach(action)
  }
}

/** The application's sessions of the clients of [kind]. */
@Suppress("UnusedReceiverParameter")
fun Application.sessions(kind: ClientKind): List<ClientAppSession> = ClientSessionsManager.getAppSessions(kind)
