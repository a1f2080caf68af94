/*
 * Runs a nested step under the host-close timeout as a suspend lambda over a coroutine scope,
 * skipping it whenever backendHostMarker() returns non-null.
 */
package com.jetbrains.rdserver.ui.notification

import com.jetbrains.rdserver.settings.timeouts.TimeoutSettings
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout

internal class UtilNotifyControllerAboutHostCloseClosure2x1x3(
  private val connectionTerminated: CompletableDeferred<Unit>
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // A non-null marker ends the call at once, so no timeout starts.
    if (backendHostMarker() != null)
      return
    // The timeout is read on each call, and withTimeout throws TimeoutCancellationException if the
    // step outlasts it.
    withTimeout(
      TimeoutSettings.HOST_CLOSE.property().currentValue(),
      UtilNotifyControllerAboutHostCloseClosure2x1x3x1(connectionTerminated)
    )
  }
}
