/*
 * Exception carrying a message and an optional cause that defaults to null.
 */
package com.intellij.platform.split.connection.errors

class ChainedConnectionException(message: String?, parent: Throwable? = null) : Exception(message, parent)
