/*
 * Provides this package's shared logger, named after FrameConnection.
 */
package com.intellij.platform.split.connection.transport

import com.intellij.openapi.diagnostic.Logger

internal val LOG: Logger = Logger.getInstance(FrameConnection::class.java)
