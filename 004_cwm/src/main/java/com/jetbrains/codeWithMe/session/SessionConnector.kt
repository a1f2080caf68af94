package com.jetbrains.codeWithMe.session

import com.intellij.cwm.connection.setup.ConnectionDescriptor
import java.net.InetSocketAddress

/** A guest's handle on its session in the lobby: through it the host learns where to reach the guest. */
interface SessionConnector {
  suspend fun publishGuestAddress(descriptor: ConnectionDescriptor, relayedAddress: InetSocketAddress)
}
