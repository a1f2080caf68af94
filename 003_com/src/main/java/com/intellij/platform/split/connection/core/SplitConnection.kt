package com.intellij.platform.split.connection.core

import com.intellij.platform.split.connection.ConnectionType
import com.intellij.platform.split.connection.core.transport.endpoint.ConnectionEndpoint
import com.intellij.platform.split.connection.transport.ConnectionState
import com.jetbrains.rd.util.reactive.IPropertyView
import java.net.URI

/** An established connection between a client and a backend. */
interface SplitConnection {
  val type: ConnectionType

  /** The link that the connection was made to. */
  val uri: URI

  /** The end of the connection's transport on this side, where this side holds one. */
  val endpoint: ConnectionEndpoint?

  /** The state of the connection's transport: connected until it ends. */
  fun state(): IPropertyView<ConnectionState>
}
