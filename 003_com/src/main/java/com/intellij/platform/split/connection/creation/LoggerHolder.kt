/*
 * Shared logger for the connection-creation package, under TransportCreatorManager's category.
 */
package com.intellij.platform.split.connection.creation

import com.intellij.openapi.diagnostic.Logger

internal val logger: Logger = Logger.getInstance(TransportCreatorManager::class.java)
