package com.intellij.platform.split.connection.transport.state2

/** Whether traffic is counted only in total, or also per entity. */
enum class TrafficMode {
  Simple,
  PerEntity,
}
