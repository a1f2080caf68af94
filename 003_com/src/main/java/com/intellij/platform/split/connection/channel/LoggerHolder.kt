/*
 * One internal logger, filed under ConnectionShutdownJob's class name.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.Logger

internal val logger: Logger = Logger.getInstance(ConnectionShutdownJob::class.java)
