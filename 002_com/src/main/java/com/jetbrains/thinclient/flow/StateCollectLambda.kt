package com.jetbrains.thinclient.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Collects [flow] into a [StateValueCollector] bound to [state]; never returns normally.
 */
internal class StateCollectLambda(
    private val flow: StateFlow<ConnectionInfo>,
    private val state: ConnectionInfo,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        flow.collect(StateValueCollector(state))
    }
}
