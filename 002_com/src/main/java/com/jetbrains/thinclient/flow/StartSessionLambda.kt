package com.jetbrains.thinclient.flow

import kotlinx.coroutines.CoroutineScope

/**
 * Lambda that starts the given session through the shared connection manager.
 */
internal class StartSessionLambda(private val session: ClientSession) {

    /**
     * Invoke the session start
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        ConnectionManager2.startSession(ConnectionManagerHolder.instance, session)
    }
}
