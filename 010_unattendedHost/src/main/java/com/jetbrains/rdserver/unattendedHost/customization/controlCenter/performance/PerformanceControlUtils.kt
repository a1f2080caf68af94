package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

import com.intellij.openapi.application.EDT
import com.jetbrains.ide.model.uiautomation.BeProgress
import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers

/** Rows of the host's performance tab. */
object PerformanceControlUtils {
  /** A progress bar whose colour follows [status] on the UI thread while [lifetime] lasts. */
  fun createProgressRow(lifetime: Lifetime, status: IPropertyView<MetricsStatus>): BeProgress {
    val progress = BeProgress()
    status.advise(lifetime) { value -> lifetime.launch(Dispatchers.EDT, PerformanceControlUtilsCreateProgressRowClosure2x1x1x1(progress, value)) }
    return progress
  }
}
