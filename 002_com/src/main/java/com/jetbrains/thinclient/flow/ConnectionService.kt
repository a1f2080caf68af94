/*
 * Application-level service that owns a single ConnectionStatus, reached through getInstance, so
 * every caller shares the same status object.
 */
package com.jetbrains.thinclient.flow

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.ConnectionStatus
import com.jetbrains.rd.platform.util.idea.LifetimedService

import kotlin.jvm.JvmStatic

@Service(Service.Level.APP)
class ConnectionService : LifetimedService() {
    /**
     * Built on serviceLifetime, so the status is tied to this service's own lifetime.
     */
    val connection = ConnectionStatus(serviceLifetime, true, false)

    companion object {
        @JvmStatic
        fun getInstance() = service<ConnectionService>()
    }
}
