package com.intellij.platform.split.connection.core.transport.endpoint

import com.intellij.platform.split.connection.TransportType

/** The end of an established connection. */
interface ConnectionEndpoint {
  fun type(): TransportType
}
