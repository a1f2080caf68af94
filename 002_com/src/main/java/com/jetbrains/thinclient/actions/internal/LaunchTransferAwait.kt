/*
 * Suspends the calling coroutine until the transfer future completes, rethrowing any failure it
 * ends with.
 */
package com.jetbrains.thinclient.actions.internal

import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.future.await

internal suspend fun launchTransfer(
    transferFuture: CompletableFuture<Unit>,
) {
    transferFuture.await()
}
