package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent
import kotlinx.coroutines.CompletableDeferred

/**
 * The backend's settings pages on this client (a service of the client's session): the pages of the project's last settings
 * session, and per project a cache of the components shown lately, which are kept when their page is hidden.
 */
class ThinClientRemoteSettingsManager(private val session: ClientAppSession) : Disposable {
  private val caches = ConcurrentHashMap<Any, FixedSizeFifoDeque>()
  private val configurables = ConcurrentHashMap<Any, List<ThinClientRemoteConfigurable>>()

  fun getDirectTransferComponentsCache(project: Project?): FixedSizeFifoDeque = caches.getOrPut(project ?: this) { FixedSizeFifoDeque(CACHE_SIZE) }

  /** Opens a settings session of the backend for [project] and makes a page of each of the backend's pages. */
  suspend fun openSettings(project: Project): List<ThinClientRemoteConfigurable> {
    val model = project.frontendProjectSession.protocolModel.remoteSettingsModel
    val key = UUID.randomUUID().toString()
    val opened = CompletableDeferred<RemoteSettingsSession>()
    val lifetime = LifetimeDefinition()
    model.remoteSettingsSessions.view(lifetime) { _, entry -> if (entry.key == key) opened.complete(entry.value) }
    model.openSettings.fire(key)
    val settingsSession = try { opened.await() } finally { lifetime.terminate() }
    return settingsSession.configurables.map { ThinClientRemoteConfigurable(settingsSession, session, it) }.also { configurables[project] = it }
  }

  /** The page of the project's last settings session with [id]. */
  fun getConfigurable(project: Project?, id: String): SearchableConfigurable? = configurables[project ?: this]?.firstOrNull { it.getId() == id }

  override fun dispose() {}

  /** The components shown last, at most [capacity]; the one that leaves is told through the action it was put with. */
  class FixedSizeFifoDeque(private val capacity: Int) {
    private val entries = ArrayDeque<Pair<JComponent, () -> Unit>>()

    @Synchronized
    fun putAsFirst(component: JComponent, onRemoved: () -> Unit) {
      remove(component)
      entries.addFirst(component to onRemoved)
      if (entries.size > capacity) entries.removeLast().second()
    }

    @Synchronized
    fun remove(component: JComponent): Boolean = entries.removeIf { it.first === component }

    @Synchronized
    operator fun contains(component: JComponent): Boolean = entries.any { it.first === component }
  }

  companion object {
    private const val CACHE_SIZE = 10

    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager = session.getService(ThinClientRemoteSettingsManager::class.java)
  }
}
