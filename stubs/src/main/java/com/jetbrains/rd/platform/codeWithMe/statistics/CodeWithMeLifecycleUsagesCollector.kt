// Stand-in for the IDE host: com.jetbrains.rd.platform.codeWithMe.statistics, plain, called members only.
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.TransportType
import java.util.logging.Logger

/** Usage statistics of sessions: each event is written to the log. */
object CodeWithMeLifecycleUsagesCollector {
  /**
   * Each method only logs its arguments as one info line; the IDE's collector records them as
   * usage statistics events.
   */
  object CodeWithMeLifecycleLogger {
    private val log = Logger.getLogger(CodeWithMeLifecycleUsagesCollector::class.java.name)

    fun onReconnectionFailed(kind: TransportType, isController: Boolean, lastKind: TransportType, pingDirect: Int, pingUiThread: Int) {
      log.info("reconnection failed: $kind $isController $lastKind $pingDirect $pingUiThread")
    }

    fun onCwmGuestConnected(sessionId: String, clientId: ClientId, guests: Int, permissions: Map<String, String>, transport: TransportType, isRemoteDevHost: Boolean) {
      log.info("guest connected: $sessionId $clientId $guests $permissions $transport $isRemoteDevHost")
    }

    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, guests: Int, sessionMinutes: Int) {
      log.info("guest disconnected: $sessionId $clientId $guests $sessionMinutes")
    }
  }
}
