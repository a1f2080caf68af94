/*
 * Provides a base class for per-client-session components: subclasses supply a connection manager,
 * and each registry lookup asks it for the session's client id.
 */
package com.jetbrains.rdserver.session2

import com.intellij.openapi.client.ClientSession
import com.jetbrains.rdserver.connection.ConnectionManager
import com.jetbrains.rdserver.connection.ConnectionRegistry

abstract class SessionBoundComponent(val session: ClientSession) {
    protected abstract val connectionManager: ConnectionManager

    fun getConnectionRegistry(): ConnectionRegistry = connectionManager.connectionRegistry(session.clientId)

    companion object {
        // Fetches the service registered under this abstract type on the session.
        fun getInstance(session: ClientSession): SessionBoundComponent = session.getService(SessionBoundComponent::class.java)
    }
}
