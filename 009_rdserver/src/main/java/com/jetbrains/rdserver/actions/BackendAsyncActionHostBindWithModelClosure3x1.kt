/*
 * Holds a host and an update request fixed at construction, yielding the host's expansion of that
 * group on every call.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that forwards the request to [BackendAsyncActionHost.expandGroup].
 */
internal class BackendAsyncActionHostBindWithModelClosure3x1(
  private val host: BackendAsyncActionHost,
  private val request: AsyncActionUpdateRequest,
) : suspend (CoroutineScope) -> AsyncActionGroupExpandResponse {
  /**
   * Nothing is cached: each invocation expands the group again, and the scope argument goes
   * unused.
   */
  override suspend fun invoke(scope: CoroutineScope): AsyncActionGroupExpandResponse =
    host.expandGroup(request)
}
