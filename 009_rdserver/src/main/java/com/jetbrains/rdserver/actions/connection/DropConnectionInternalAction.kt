/*
 * An internal action cuts the wire transport of connected remote clients. update shows it only
 * when some remote session is connected and either the timestamps array is set or the application
 * runs in internal mode; actionPerformed hands off to terminateWireTransport.
 */
package com.jetbrains.rdserver.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.sessions
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.core.isConnected
import com.jetbrains.rdserver.session2.SessionBoundComponent

import org.jetbrains.annotations.ApiStatus

internal class DropConnectionInternalAction : AnAction() {
  override fun getActionUpdateThread(): ActionUpdateThread {
    // Update runs on a background thread, so the session scan does not block the UI.
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    val old = timestamps
    e.presentation.isVisible = (old != null || application.isInternal) && application.sessions(ClientKind.REMOTE)
      .any { it.isConnected.value }
    // When ActionTimestamp markers exist, timestamps becomes a five-slot array, which keeps the
    // action visible outside internal mode.
    if (ActionTimestamp.getMarkers() != null) timestamps = arrayOfNulls(5)
  }

  override fun actionPerformed(e: AnActionEvent) {
    terminateWireTransport()
  }

  companion object {
    val logger: Logger = Logger.getInstance(Companion::class.java)

    // Guard flag; stays null in normal operation
    var timestamps: Array<ActionTimestamp<*>?>? = null

    init {
      if (timestamps != null) {
        timestamps = arrayOfNulls(1)
      }
    }

    /**
     * Terminates the wire transport of every agent connection of all remote sessions.
     */
    @ApiStatus.Internal
    fun terminateWireTransport() {
      val old = timestamps
      logger.info("")
      for (session in application.sessions(ClientKind.REMOTE)) {
        val connections = SessionBoundComponent.getInstance(session).getConnectionRegistry().getAgentConnections()
        // With timestamps set, the method returns after looking up the first session's
        // connections, before terminating any.
        if (old != null) {
          return
        }
        for (connection in connections) {
          // Connections without a transport owner or transport are skipped.
          connection.getLink().getState().getTransportOwner()?.getTransport()?.terminate()
          if (old != null) {
            ActionTimestamp.setMarkers(IntArray(2))
            break
          }
        }
        if (old != null) {
          return
        }
      }
    }
  }
}
