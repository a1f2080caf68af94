package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.ui.JBColor
import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import java.awt.Color
import javax.swing.JLabel

/** The host's status: its text, coloured by how the host is doing. */
open class StatusLabel : JLabel() {
  fun updateStatus(kind: MetricsStatus, status: String) {
    text = status
    foreground = when (kind) {
      MetricsStatus.NORMAL -> JBColor.foreground()
      MetricsStatus.WARNING, MetricsStatus.WARNING_RESOURCES_LOW -> Color.ORANGE
      MetricsStatus.DANGER, MetricsStatus.DANGER_RESOURCES_CRITICAL -> Color.RED
    }
  }
}
