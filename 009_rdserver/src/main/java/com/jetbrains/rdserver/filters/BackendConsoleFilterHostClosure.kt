/*
 * Suspending function object that, when invoked with any coroutine scope, ignores the scope and
 * binds the held host to its model.
 */
package com.jetbrains.rdserver.filters

import kotlinx.coroutines.CoroutineScope

internal class BackendConsoleFilterHostClosure(private val host: BackendConsoleFilterHost) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        host.bindWithModel()
    }
}
