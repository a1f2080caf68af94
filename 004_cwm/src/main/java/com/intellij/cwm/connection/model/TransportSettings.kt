package com.intellij.cwm.connection.model

import java.net.InetSocketAddress

/** The TURN server that the lobby's guests relay through, with their credentials. */
data class TransportSettings(val turnServer: InetSocketAddress, val turnUser: String, val turnPassword: String)
