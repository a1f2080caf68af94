/*
 * Carries a rearrange request rather than an update request to the host, yet returns the same
 * response type as group expansion.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that forwards the request to [BackendAsyncActionHost.rearrangeActions].
 */
internal class BackendAsyncActionHostBindWithModelClosure4x1(
  private val host: BackendAsyncActionHost,
  private val request: AsyncActionRearrangeRequest,
) : suspend (CoroutineScope) -> AsyncActionGroupExpandResponse {
  /**
   * The scope is unused; a failure inside the host call propagates to whoever invoked this
   * instance.
   */
  override suspend fun invoke(scope: CoroutineScope): AsyncActionGroupExpandResponse =
    host.rearrangeActions(request)
}
