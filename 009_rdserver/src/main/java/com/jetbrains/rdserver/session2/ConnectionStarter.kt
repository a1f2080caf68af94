package com.jetbrains.rdserver.session2

import com.intellij.platform.split.connection.core.transport.server.IRdServerConnectionComponent
import com.intellij.platform.split.connection.core.transport.server.ServerConnection
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope

// Coroutine body that opens the server connection for the given lifetime
internal fun connectionStarter(
  connection: IRdServerConnectionComponent,
  lifetimeDefinition: LifetimeDefinition,
): suspend CoroutineScope.() -> ServerConnection = {
  connection.connect(lifetimeDefinition)
}
