/*
 * Pairs a host with a fixed update request so that each invocation recomputes that action's
 * presentation.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.PresentationModel
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that forwards the request to [BackendAsyncActionHost.updateAction].
 */
internal class BackendAsyncActionHostBindWithModelClosure2x1(
  private val host: BackendAsyncActionHost,
  private val request: AsyncActionUpdateRequest,
) : suspend (CoroutineScope) -> PresentationModel {
  /**
   * Ignores the scope and returns whatever presentation the host call produces.
   */
  override suspend fun invoke(scope: CoroutineScope): PresentationModel =
    host.updateAction(request)
}
