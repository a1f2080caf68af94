/*
 * Starts watching a connection state flow, records a fingerprint from the watched client's URI,
 * then passes the client to the connection bootstrap, whose callback starts a session.
 */
package com.jetbrains.thinclient.flow2

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.flow.AppContext
import com.jetbrains.thinclient.flow.ConnectionBootstrap
import com.jetbrains.thinclient.flow.ConnectionInfo
import com.jetbrains.thinclient.flow.StateWatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

internal suspend fun CoroutineScope.watchState(
    lifetime: Lifetime,
    flow: StateFlow<ConnectionInfo>,
    connector: ThinClientConnector
) {
    // The watcher is bound to both the given lifetime and the calling coroutine scope.
    val client = StateWatcher.watch(lifetime, this, flow)
    // The fingerprint must be written here, before the connect call.
    connector.writeFingerprint(client.details().uri())
    // Neither the bootstrap nor the session start ever return normally.
    ConnectionBootstrap.connect(client) { AppContext.connectionService.startSession(client) }
}
