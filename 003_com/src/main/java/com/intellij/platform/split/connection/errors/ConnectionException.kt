/*
 * Exception that requires a non-null message and takes no cause.
 */
package com.intellij.platform.split.connection.errors

class ConnectionException(message: String) : Exception(message)
