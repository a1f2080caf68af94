package com.jetbrains.rdserver.session2

import java.net.InetSocketAddress

/** Records the addresses that clients connect from. */
class ConnectionLogger {
  suspend fun connect(address: InetSocketAddress) {
    requestLogger.info("Client connects from $address")
  }
}
