package com.intellij.platform.split.connection.network.turn.data

/** Where a TURN channel is: asked for, or bound by the server. */
enum class ChannelState { BINDING, ACTIVE }
