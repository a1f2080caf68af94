package com.intellij.platform.split.connection.impl.errors

/** The connection was closed for good: the client stops connecting. */
class ConnectionClosedException(message: String) : RuntimeException(message)

/** The attempt failed in a way that a new attempt may mend. */
class ConnectionRetry(message: String) : RuntimeException(message)
