package com.intellij.platform.split.connection.controlCenterTab

/** The pings the tab shows: over the transport, and through the UI thread. */
enum class PingKind(val description: String) {
  DIRECT("Direct ping"),
  UI("UI ping"),
}
