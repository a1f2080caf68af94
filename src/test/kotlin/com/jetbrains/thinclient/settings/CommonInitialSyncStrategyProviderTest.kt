/*
 * Checks how the first settings sync is chosen from a snapshot of local and remote file contents.
 * Without sync paths, equal contents need nothing, an empty local side means deleting on the
 * backend, and differing contents are copied to the backend. With sync paths set, the same kinds
 * of input give other answers. The paths are cleared in finally so other tests see the default.
 */
package com.jetbrains.thinclient.settings

import com.intellij.openapi.components.service
import com.jetbrains.thinclient.settings.fileBasedSync.CommonInitialSyncStrategyProvider
import com.jetbrains.thinclient.settings.fileBasedSync.FrontendFileBasedSettingsSyncService
import com.jetbrains.thinclient.settings.fileBasedSync.InitialSyncStrategy
import com.jetbrains.thinclient.settings.fileBasedSync.SettingsFileSnapshot
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CommonInitialSyncStrategyProviderTest {
  private fun strategy(local: String, remote: String) =
    CommonInitialSyncStrategyProvider.getStrategy(SettingsFileSnapshot(local.toByteArray(), remote.toByteArray()))

  @Test
  fun `the first sync follows the contents on both sides and whether sync paths are chosen`() {
    assertEquals(InitialSyncStrategy.NOT_REQUIRED, strategy("a", "a"))
    assertEquals(InitialSyncStrategy.DELETE_ON_BACKEND, strategy("", "b"))
    assertEquals(InitialSyncStrategy.COPY_TO_BACKEND, strategy("a", "b"))

    val sync = service<FrontendFileBasedSettingsSyncService>()
    sync.syncPaths = listOf("options")
    try {
      assertEquals(InitialSyncStrategy.DELETE_ON_BACKEND, strategy("a", "a"))
      assertEquals(InitialSyncStrategy.COPY_TO_BACKEND, strategy("", "b"))
    }
    finally {
      sync.syncPaths = null
    }
  }
}
