/*
 * Provides one logger registered under the connection request class.
 */
package com.jetbrains.rdserver.session2

import com.intellij.openapi.diagnostic.Logger

val requestLogger = Logger.getInstance(ConnectionRequest::class.java)
