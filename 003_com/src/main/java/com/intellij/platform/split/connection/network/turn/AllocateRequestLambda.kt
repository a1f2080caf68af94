package com.intellij.platform.split.connection.network.turn

import org.ice4j.message.Message

// Applies a successful allocate response to the client and passes the response on.
internal class AllocateRequestLambda(
  internal val turnClient: TurnClient
) {
  suspend operator fun invoke(message: Message): Message {
    this.turnClient.activateAllocationFromSuccessResponse(message)
    return message
  }
}
