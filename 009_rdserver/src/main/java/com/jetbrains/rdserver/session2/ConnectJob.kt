package com.jetbrains.rdserver.session2

import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineScope

// Coroutine body that connects to the given address
internal fun connectJob(
  connectionLogger: ConnectionLogger,
  address: InetSocketAddress,
): suspend CoroutineScope.() -> Unit = {
  connectionLogger.connect(address)
}
