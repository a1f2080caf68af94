package com.jetbrains.thinclient.flow

import kotlinx.coroutines.CoroutineScope

/**
 * Lambda wrapper that invokes a block function that never returns normally.
 */
internal class InvokeBlockLambda(
    private val block: suspend CoroutineScope.() -> Nothing
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        scope.block()
    }
}
