/*
 * Shared QUIC logger and a formatter for state transitions in log lines.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.transport.ConnectionState

internal val logger: Logger = Logger.getInstance(QuicClientStreamTransport::class.java)

/**
 * A missing old state prints as "null -> ...".
 */
internal fun describeTransition(old: ConnectionState?, new: ConnectionState): String = "$old -> $new"
