package com.intellij.platform.split.connection.network.turn.data

import org.ice4j.TransportAddress
import java.time.Duration
import java.time.Instant
import java.util.concurrent.atomic.AtomicReference

/** A channel of a TURN allocation: its number, the peer it leads to, its state and when the binding expires. */
class ChannelInfo(val channelNumber: Char, val peerAddress: TransportAddress) {
  val state: AtomicReference<ChannelState> = AtomicReference(ChannelState.BINDING)

  @Volatile
  var expiresAt: Instant = Instant.EPOCH
    private set

  fun updateChannelLifetimeFromNow() {
    expiresAt = Instant.now().plus(CHANNEL_LIFETIME)
  }

  private companion object {
    // RFC 5766: a channel binding lasts 10 minutes
    val CHANNEL_LIFETIME: Duration = Duration.ofMinutes(10)
  }
}
