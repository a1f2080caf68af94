package com.intellij.platform.split.connection.widget

import com.intellij.platform.split.connection.metrics.WireTrafficStats

object WireStatsPresentationUtil {
  /** The receive and send speeds of all [wires] together, in KB/s. */
  fun getWireStatsPresentableText(wires: List<WireTrafficStats>): String {
    return "in %.1f KB/s, out %.1f KB/s".format(wires.sumOf { it.getReceivedSpeed() } / 1024.0, wires.sumOf { it.getSentSpeed() } / 1024.0)
  }
}
