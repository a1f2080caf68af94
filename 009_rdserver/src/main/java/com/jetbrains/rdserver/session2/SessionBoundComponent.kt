package com.jetbrains.rdserver.session2

import com.intellij.openapi.client.ClientSession

abstract class SessionBoundComponent(val session: ClientSession) {
    protected abstract val connectionManager: ConnectionManager

    companion object
}
