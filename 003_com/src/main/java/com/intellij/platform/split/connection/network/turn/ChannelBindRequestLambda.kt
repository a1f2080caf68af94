package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.data.ChannelState
import org.ice4j.TransportAddress
import org.ice4j.message.Message

// Marks the bound channel active and refreshes its lifetime once the bind succeeds.
internal class ChannelBindRequestLambda(
  internal val turnClient: TurnClient,
  internal val channelNumber: Char,
  internal val peerAddress: TransportAddress
) {
  suspend operator fun invoke(message: Message): Message {
    val info = this.turnClient.getOrPutChannelInfo(this.channelNumber, this.peerAddress)
    info.state.set(ChannelState.ACTIVE)
    info.updateChannelLifetimeFromNow()
    return message
  }
}
