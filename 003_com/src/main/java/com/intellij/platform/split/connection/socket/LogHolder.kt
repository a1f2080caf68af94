/*
 * Holds this package's shared logger, named after SocketConnection, and formats a state change as
 * "old -> new"; old may be null.
 */
package com.intellij.platform.split.connection.socket

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.transport.ConnectionState

internal val LOG: Logger = Logger.getInstance(SocketConnection::class.java)

internal fun describeStateChange(old: ConnectionState?, new: ConnectionState): String = "$old -> $new"
