package com.intellij.cwm.guest.session

import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.components.service
import com.intellij.platform.split.connection.TransportType
import com.intellij.util.application
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

/**
 * Starts a guest's project session: the guest becomes a user of the project's follow-me manager (under its client id,
 * the name the host knows it by) and its session service reports it joined; when its connection ends, the service
 * reports the disconnect, then the user leaves.
 */
internal class GuestSessionListener : RemoteClientSessionListener {
  override fun beforeProjectSessionInitialized(lifetimeDef: LifetimeDefinition, session: RemoteProjectSessionImpl) {
    if (session.type != ClientType.GUEST) return
    val service = session.service<GuestSessionService>()
    val userLifetime = LifetimeDefinition()
    application.invokeAndWait {
      FollowMeManager.getInstance(session.project).registerUser(userLifetime, session.clientId, session.clientId.value)
      service.joinSession()
    }
    lifetimeDef.onTermination {
      application.invokeAndWait {
        service.reportConnectionMetrics()
        userLifetime.terminate()
      }
    }
  }
}

/** The transport's name in the session statistics. */
internal fun TransportType.toTransport(): String = stringId
