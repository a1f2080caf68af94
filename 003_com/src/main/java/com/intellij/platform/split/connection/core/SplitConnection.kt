package com.intellij.platform.split.connection.core

import com.intellij.platform.split.connection.ConnectionType
import java.net.URI

/** An established connection between a client and a backend. */
interface SplitConnection {
  val type: ConnectionType

  /** The link that the connection was made to. */
  val uri: URI
}
