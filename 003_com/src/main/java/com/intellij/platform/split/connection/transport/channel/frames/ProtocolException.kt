package com.intellij.platform.split.connection.transport.channel.frames

/** A frame came that was not of the [expected] kind. */
class ProtocolException(expected: Class<*>, actual: Any?) : Exception("${expected.simpleName} expected, got $actual")
