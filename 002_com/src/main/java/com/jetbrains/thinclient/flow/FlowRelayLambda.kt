package com.jetbrains.thinclient.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Hands [flow] to [owner] for watching; never returns normally.
 */
internal class FlowRelayLambda(
    private val owner: ConnectionManager,
    private val flow: StateFlow<ConnectionInfo>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        owner.watchConnectionInfo(flow)
    }
}
