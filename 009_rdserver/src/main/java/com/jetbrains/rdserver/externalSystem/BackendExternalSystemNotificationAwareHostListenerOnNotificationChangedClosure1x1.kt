package com.jetbrains.rdserver.externalSystem

import kotlinx.coroutines.CoroutineScope

// Coroutine body that pushes the notification visibility change to the host.
internal class BackendExternalSystemNotificationAwareHostListenerOnNotificationChangedClosure1x1(
    private val host: BackendExternalSystemNotificationAwareHost,
    private val isVisible: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.sendChange(isVisible)
    }
}
