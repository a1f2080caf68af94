package com.intellij.platform.split.connection.transport.session

/** A named connection of a session. */
interface Connection {
  fun getName(): String
}
