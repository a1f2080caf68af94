package com.jetbrains.rdserver.unattendedHost

import com.intellij.diagnostic.IdePerformanceListener
import java.nio.file.Path

/**
 * Marks the backend as unresponsive while a UI freeze reported by IdePerformanceListener is in progress.
 */
class UnattendedHostUiDiagnosticsServiceRegisterClosure internal constructor() : IdePerformanceListener {
  override fun uiFreezeStarted(reportDir: Path) {
    UnattendedHostUiDiagnosticsService.setBackendUnresponsive(true)
  }

  override fun uiFreezeFinished(durationMs: Long, reportDir: Path) {
    UnattendedHostUiDiagnosticsService.setBackendUnresponsive(false)
  }
}
