/*
 * Checks the defaults service in controller mode with no stored state. The first restore for a
 * project finishes later and is recorded as true; the second is recorded at once as false. The
 * helper's restored list is polled, filtered to this project by identity, to check that order.
 */
package com.jetbrains.thinclient.settings

import com.intellij.configurationStore.defaults.DefaultSettingsHelper
import com.intellij.configurationStore.defaults.DefaultSettingsService
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.jetbrains.thinclient.core.ThinClientSessionService
import com.jetbrains.thinclient.settings.defaults.ThinClientDefaultSettingsService
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ThinClientDefaultSettingsServiceTest {
  @Test
  fun `a controller restores defaults on the UI thread the first time, then at once`() = runBlocking {
    val service = ApplicationManager.getApplication().getService(DefaultSettingsService::class.java)
    val project = Project("defaults", null)
    // Clears any state left from earlier runs so the first restore here behaves as a first one.
    ThinClientDefaultSettingsService.stateArray = null
    ThinClientSessionService.getInstance().isControllerMode = true
    try {
      service.restoreDefaultSettings(project)
      withTimeout(5_000) { while (DefaultSettingsHelper.restored.none { it.first === project }) delay(10) }
      // There is no wait after this call: the second entry must already be present when the
      // assertion runs.
      service.restoreDefaultSettings(project)
      assertEquals(listOf(project to true, project to false), DefaultSettingsHelper.restored.filter { it.first === project })
    }
    finally {
      // Resets the mode so other tests run outside controller mode.
      ThinClientSessionService.getInstance().isControllerMode = false
    }
  }
}
