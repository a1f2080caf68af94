/*
 * A suspendable function object that, when invoked, picks a color from the captured metrics status
 * and sets it on the captured progress bar.
 */
package com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance

import com.jetbrains.ide.model.uiautomation.BeProgress
import com.jetbrains.ide.model.uiautomation.BeProgressColor
import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import kotlinx.coroutines.CoroutineScope

// Sets the progress bar color to match the given metrics status
internal class PerformanceControlUtilsCreateProgressRowClosure2x1x1x1(
    private val progress: BeProgress,
    private val status: MetricsStatus) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is ignored, so each invocation repeats the same color write.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        progress.color.set(
            when (status) {
                MetricsStatus.NORMAL -> BeProgressColor.Green
                MetricsStatus.WARNING -> BeProgressColor.Yellow
                MetricsStatus.WARNING_RESOURCES_LOW -> BeProgressColor.Yellow
                MetricsStatus.DANGER -> BeProgressColor.Red
                MetricsStatus.DANGER_RESOURCES_CRITICAL -> BeProgressColor.Red
            }
        )
    }
}
