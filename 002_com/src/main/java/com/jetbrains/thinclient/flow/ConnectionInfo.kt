package com.jetbrains.thinclient.flow

import java.net.URI

/** The link that the client connects to. */
data class ConnectionInfo(private val uri: URI) {
  fun uri(): URI = uri
}
