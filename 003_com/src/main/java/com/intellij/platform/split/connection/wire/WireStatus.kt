package com.intellij.platform.split.connection.wire

/** The state of a client's wire when it can't be read from the wire itself. */
enum class WireStatus { UNAVAILABLE }
