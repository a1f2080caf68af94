/*
 * Wraps a BackendAsyncActionHost as a suspend function value, so each call with a lifetime and
 * component request goes straight to the host's getComponent.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.ActionComponentRequest
import com.jetbrains.rd.util.lifetime.Lifetime

internal class BackendAsyncActionHostBindWithModelClosure5(private val host: BackendAsyncActionHost) :
    suspend (Lifetime, ActionComponentRequest) -> BeControl {
    /**
     * Both arguments pass through unchanged, and the host's control is returned as is.
     */
    override suspend operator fun invoke(lifetime: Lifetime, request: ActionComponentRequest): BeControl {
        return host.getComponent(lifetime, request)
    }
}
