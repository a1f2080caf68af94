/*
 * Checks that notifyControllerAboutHostClose waits until the controller ends its connection, but
 * no longer than the HOST_CLOSE timeout. With a 200 ms timeout and no reaction, the call lasts at
 * least 200 ms and the session's lifetime stays alive. With a 60 s timeout and a hostClosing
 * handler that terminates the lifetime, the call returns within 5 s.
 */
package com.jetbrains.rdserver.ui.notification

import com.intellij.openapi.client.ClientType
import com.jetbrains.codeWithMe.model.hostLifecycleModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.remoteProjectSession
import com.jetbrains.rdserver.settings.timeouts.TimeoutSettings
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import kotlin.system.measureTimeMillis

class HostCloseTest {
  @Test
  fun `a closing host waits for the controller to end its connection, at most its timeout`() = runBlocking<Unit> {
    TimeoutSettings.HOST_CLOSE.property().value = 200
    val lifetime = LifetimeDefinition()
    val controller = remoteProjectSession(lifetime, ClientType.CONTROLLER).appSession
    assertTrue(measureTimeMillis { notifyControllerAboutHostClose() } >= 200)
    assertTrue(lifetime.isAlive)

    TimeoutSettings.HOST_CLOSE.property().value = 60_000
    // Ending the lifetime when hostClosing fires is what lets the waiting call return long before
    // the 60 s timeout.
    controller.protocol.hostLifecycleModel.hostClosing.advise(lifetime) { lifetime.terminate() }
    withTimeout(5000) { notifyControllerAboutHostClose() }
    assertFalse(lifetime.isAlive)
    // The setting is process-wide, so it is left at 5000 ms instead of 60000.
    TimeoutSettings.HOST_CLOSE.property().value = 5_000
  }
}
