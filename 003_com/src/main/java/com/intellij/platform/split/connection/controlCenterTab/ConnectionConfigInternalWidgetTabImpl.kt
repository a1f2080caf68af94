/*
 * Backs the internal connection tab with the current client's wire: every drop action and ping
 * lookup goes through currentConnection, which finds the WireStorage entry for the current
 * session's client id. When no entry, protocol or connection is found, drops do nothing and pings
 * read as zero.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.controlCenterTab.state.ConnectionConfigurationWidgetState
import com.intellij.platform.split.connection.wire.session.storage.WireStorage
import com.intellij.util.application
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** The internal connection tab of the current client: it shows and drops the connection of the client's wire. */
class ConnectionConfigInternalWidgetTabImpl : ConnectionConfigInternalWidgetTab() {
  /**
   * A new Model on each call, tied to the given lifetime.
   */
  override fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel = Model(lifetime, project)

  override fun dropTransport(project: Project) {
    // The project argument is ignored; the connection is chosen by the current client session.
    currentConnection()?.dropTransport()
  }

  override fun dropWire(project: Project) {
    currentConnection()?.dropWire()
  }

  /** Reads the stored state from the tab's service and the pings from the current client's wire. */
  class Model(lifetime: Lifetime, project: Project) : ConnectionConfigInternalWidgetModel(lifetime, project) {
    /**
     * Each read returns the application service's single state object.
     */
    override val componentState: ConnectionConfigurationWidgetState
      get() = service<ConnectionConfigurationWidgetService>().state

    override val wireStorage: WireStorage
      get() = service()

    /**
     * The fallback Property(0) is a new property that nothing sets, so a view taken before a
     * connection exists stays at zero.
     */
    override fun getUiPings(project: Project): IPropertyView<Int> = currentConnection()?.uiPings ?: Property(0)

    override fun getDirectPings(project: Project): IPropertyView<Int> = currentConnection()?.directPings ?: Property(0)
  }

  private companion object {
    /**
     * The session is resolved at call time, so the result depends on which client session is
     * current for the caller.
     */
    fun currentConnection(): WireStorage.Connection? =
      service<WireStorage>().findEntry(ClientSessionsUtil.getCurrentSession(application).clientId)?.protocol()?.connection()
  }
}
