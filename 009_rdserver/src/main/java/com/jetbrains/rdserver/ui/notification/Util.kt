/*
 * Tells the controlling client that the host is closing and waits until that client's connection
 * ends. It returns at once if no controller session exists or if the session is not a
 * RemoteAppSessionImpl. A timeout while waiting is logged as a warning, not thrown.
 */
package com.jetbrains.rdserver.ui.notification

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.hostLifecycleModel
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.unattendedHost.controllerSessionOrNull
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope

private val LOG = Logger.getInstance("#com.jetbrains.rdserver.ui.notification")

// Obfuscator guard: stays null in normal operation
private val hostMarker: IntArray? = null

internal fun backendHostMarker(): IntArray? = hostMarker

/**
 * Tells the controlling client that the host is closing, then waits, at most [com.jetbrains.rdserver.settings.timeouts.TimeoutSettings.HOST_CLOSE],
 * until the client has ended its connection.
 */
suspend fun notifyControllerAboutHostClose() {
  val session = application.controllerSessionOrNull as? RemoteAppSessionImpl ?: return
  val connectionTerminated = CompletableDeferred<Unit>()
  // The handler is registered before the signal fires, so a client that disconnects immediately
  // still completes the deferred.
  session.lifetime.onTermination { connectionTerminated.complete(Unit) }
  session.protocol.hostLifecycleModel.hostClosing.fire(Unit)
  try {
    coroutineScope(UtilNotifyControllerAboutHostCloseClosure2x1x3(connectionTerminated))
  }
  catch (e: TimeoutCancellationException) {
    LOG.warn("The controller did not end its connection in time")
  }
}

internal class UtilNotifyControllerAboutHostCloseClosure2x1x3x1(
  private val connectionTerminated: CompletableDeferred<Unit>
) : suspend (CoroutineScope) -> Unit {
  /**
   * Suspends until the session's lifetime ends and its termination handler completes the deferred.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    connectionTerminated.await()
  }
}
