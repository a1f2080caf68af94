package com.jetbrains.rdserver.projectView

import kotlinx.coroutines.CoroutineScope

internal class BackendProjectViewPaneBindingWaitTreeModelReadyClosure2 : suspend (CoroutineScope) -> Unit {
    // Does nothing; completes as soon as it is run in the scope
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
