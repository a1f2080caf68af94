/*
 * Binds one host and one update request at construction, so each call asks for the children of
 * that same request.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda that forwards the request to [BackendAsyncActionHost.getChildren].
 */
internal class BackendAsyncActionHostBindWithModelClosure1x1(
  private val host: BackendAsyncActionHost,
  private val request: AsyncActionUpdateRequest,
) : suspend (CoroutineScope) -> List<ActionRegistrationModel> {
  /**
   * The scope is ignored; errors from the host reach the caller unchanged.
   */
  override suspend fun invoke(scope: CoroutineScope): List<ActionRegistrationModel> =
    host.getChildren(request)
}
