package com.intellij.platform.split.connection

/** What a connection serves: a frontend in split mode working with its own backend, or a guest joining another user's session. */
enum class ConnectionType {
  SPLIT,
  GUEST,
}
