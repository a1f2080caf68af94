package com.intellij.platform.split.connection.network.turn

import org.ice4j.TransportAddress
import org.ice4j.message.Message

// Records the granted permission for the peer once the server accepts it.
internal class CreatePermissionRequestLambda(
  internal val turnClient: TurnClient,
  internal val transportPeerAddress: TransportAddress
) {
  suspend operator fun invoke(message: Message): Message {
    this.turnClient.updatePeerPermissions(this.transportPeerAddress)
    return message
  }
}
