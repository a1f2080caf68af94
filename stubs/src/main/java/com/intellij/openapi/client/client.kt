// Stand-in for the IDE host: com.intellij.openapi.client, plain, called members only.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.Application
import com.intellij.openapi.components.ComponentManager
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

/** The application as seen by one client; it holds the client's project sessions and its own services. */
open class ClientAppSession(val clientId: ClientId, val type: ClientType) : ComponentManager() {
  val projectSessions: MutableList<ClientProjectSession> = CopyOnWriteArrayList()

  val isController: Boolean
    get() = type == ClientType.CONTROLLER

  override fun getServiceElementName(): String = "applicationService"
}

/** A project as seen by one client; its services are the client-level project services. */
open class ClientProjectSession(val project: Project, val appSession: ClientAppSession) : ComponentManager() {
  val clientId: ClientId
    get() = appSession.clientId

  val isController: Boolean
    get() = appSession.isController

  override fun getServiceElementName(): String = "projectService"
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
