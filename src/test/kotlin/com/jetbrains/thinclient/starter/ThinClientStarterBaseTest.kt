/*
 * Checks the starter registered under thinClient. Started with a link it cannot connect to, it
 * returns having stored the UI choice, so its pending flag is cleared, and having turned
 * controller mode on, which finally resets. A second test expects the splash to be hidden once a
 * progress window is created.
 */
package com.jetbrains.thinclient.starter

import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.progress.util.ProgressWindow
import com.intellij.platform.ide.bootstrap.isSplashVisible
import com.intellij.ui.ExperimentalUI
import com.jetbrains.thinclient.core.ThinClientSessionService
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ThinClientStarterBaseTest {
  @Test
  fun `the registered starter stores the UI choice, connects as controller, and ends on a link it cannot connect to`() = runBlocking {
    val starter = ApplicationStarter.findStarter("thinClient") as ThinClientStarterBase
    try {
      starter.start(listOf("thinClient", "http://127.0.0.1/"))
      assertFalse(starter.needsToStoreNewUiInStart)
      assertEquals(true, ExperimentalUI.getInstance().savedValue)
      assertTrue(ThinClientSessionService.getInstance().isControllerMode)
    }
    finally {
      ThinClientSessionService.getInstance().isControllerMode = false
    }
  }

  @Test
  fun `the splash is hidden once a progress window opens`() {
    ProgressWindow()
    assertFalse(isSplashVisible)
  }
}
