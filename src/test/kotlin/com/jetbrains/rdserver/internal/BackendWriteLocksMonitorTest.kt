/*
 * Checks that write actions run in quick succession reach the client as one WriteLockInfo report.
 * The listener on writeLockAcquired keeps the latest report. Three write actions on the EDT, two
 * of them with the same Runnable, must come back with each holder listed once and a sequence
 * giving the order.
 */
package com.jetbrains.rdserver.internal

import com.intellij.openapi.application.EDT
import com.intellij.util.application
import com.jetbrains.rd.ide.model.WriteLockInfo
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.remoteProjectSession
import com.jetbrains.rdserver.waitFor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BackendWriteLocksMonitorTest {
  @Test
  fun `the write actions of a short while reach the client as one report, each holder once and in order`() = runBlocking<Unit> {
    val lifetime = LifetimeDefinition()
    val session = remoteProjectSession(lifetime)
    // The monitor is fetched so that it exists before the write actions run.
    session.getService(BackendWriteLocksMonitor::class.java)
    var reported: WriteLockInfo? = null
    session.protocolModel.writeLockAcquired.advise(lifetime) { reported = it }

    // The same Runnable is run first and last. The sequence [0, 1, 0] gives each action's holder
    // index, so two holders are expected.
    val first = Runnable {}
    // Write actions are run on the EDT.
    withContext(Dispatchers.EDT) {
      application.runWriteAction(first)
      application.runWriteAction(Runnable {})
      application.runWriteAction(first)
    }
    val info = waitFor { reported }
    assertEquals(listOf(0, 1, 0), info.sequence)
    assertEquals(2, info.holders.size)
    assertTrue(info.holders[0].contains("WriteActionListener"))
    lifetime.terminate()
  }
}
