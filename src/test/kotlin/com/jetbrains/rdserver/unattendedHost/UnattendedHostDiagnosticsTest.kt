/*
 * Checks three unattended-host diagnostics. The UI diagnostics service marks the backend as
 * unresponsive between the UI freeze start and finish events on the message bus. An error logged
 * on the host reaches a client's LoggerModel through BackendMessagePoolExporter. The performance
 * progress row changes colour as a MetricsStatus property changes. The tests share one lifetime,
 * which is terminated after each test to end the subscriptions made in it.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.diagnostic.IdePerformanceListener
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.jetbrains.ide.model.loggers.LoggerModel
import com.jetbrains.ide.model.uiautomation.BeProgressColor
import com.jetbrains.rd.platform.codeWithMe.unattendedHost.metrics.MetricsStatus
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.unattendedHost.customization.controlCenter.performance.PerformanceControlUtils
import com.jetbrains.rdserver.unattendedHost.logs.BackendMessagePoolExporter
import com.jetbrains.rdserver.waitFor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Path

class UnattendedHostDiagnosticsTest {
  private val lifetime = LifetimeDefinition()

  @AfterEach
  fun stop() {
    lifetime.terminate()
  }

  @Test
  fun `the backend is unresponsive while a UI freeze lasts`() {
    val service = UnattendedHostUiDiagnosticsService.getInstance()
    // syncPublisher delivers each event to subscribers before the call returns, so the flag can be
    // checked right after each publish.
    val performance = application.messageBus.syncPublisher(IdePerformanceListener.TOPIC)
    performance.uiFreezeStarted(Path.of("freeze"))
    assertTrue(service.isBackendUnresponsive.value)
    // Finishing the freeze clears the unresponsive flag again.
    performance.uiFreezeFinished(5000, Path.of("freeze"))
    assertFalse(service.isBackendUnresponsive.value)
  }

  @Test
  fun `an error that the host logs reaches the logger model of a client`() = runBlocking {
    val model = LoggerModel()
    val received = CompletableDeferred<String>()
    // The deferred keeps only the first message; later calls to complete it are ignored.
    model.backendMessage.advise(lifetime) { received.complete(it) }
    // Creating the extension attaches the exporter to this model, which lets logged errors reach
    // backendMessage.
    BackendMessagePoolExporter.MyLoggerExtListener().extensionCreated(lifetime, model)
    withTimeout(5000) {
      // The error is logged again every 20 ms until a message arrives, so a delay before
      // forwarding does not fail the test; the whole loop is bounded at 5 s.
      while (!received.isCompleted) {
        Logger.getInstance("host").error("disk full", IllegalStateException("no space"))
        delay(20)
      }
    }
    // The expected text is the log message, a newline, then the exception's class and message; the
    // received text serves as the failure message.
    assertTrue(received.await().startsWith("disk full\njava.lang.IllegalStateException: no space"), received.await())
  }

  @Test
  fun `the performance row is green when normal, yellow on a warning and red on danger`() = runBlocking {
    val status = Property(MetricsStatus.NORMAL)
    val progress = PerformanceControlUtils.createProgressRow(lifetime, status)
    // The statuses run warning, danger, then back to normal, so every step is a change from the
    // one before and green is checked after red.
    for ((value, color) in listOf(MetricsStatus.WARNING_RESOURCES_LOW to BeProgressColor.Yellow,
                                  MetricsStatus.DANGER to BeProgressColor.Red, MetricsStatus.NORMAL to BeProgressColor.Green)) {
      status.set(value)
      // The block yields null until the row shows the expected colour, so waitFor gets a value
      // only once the colour has caught up with the status.
      assertEquals(color, waitFor { progress.color.value.takeIf { it == color } })
    }
  }
}
