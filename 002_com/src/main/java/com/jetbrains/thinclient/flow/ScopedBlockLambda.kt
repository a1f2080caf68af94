/*
 * Stores a suspend CoroutineScope block and runs it with the scope passed to invoke as its
 * receiver.
 */
package com.jetbrains.thinclient.flow

import kotlinx.coroutines.CoroutineScope

internal class ScopedBlockLambda(
    private val block: suspend CoroutineScope.() -> Nothing,
) {
    // The block never returns normally.
    suspend fun invoke(scope: CoroutineScope): Nothing = scope.block()
}
