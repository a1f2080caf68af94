/*
 * Decides the initial sync step for one settings file by comparing the snapshot's local and remote
 * bytes.
 */
package com.jetbrains.thinclient.settings.fileBasedSync

import java.util.Arrays

object CommonInitialSyncStrategyProvider : InitialSyncStrategyProvider {
  override fun getStrategy(snapshot: SettingsFileSnapshot): InitialSyncStrategy {
    val syncPaths = FrontendFileBasedSettingsSyncService.getSyncPaths()
    val isSameContent = Arrays.equals(snapshot.localContent, snapshot.remoteContent)

    return when {
      // With sync paths configured, identical content is deleted on the backend and is never
      // reported as not required.
      syncPaths != null -> if (isSameContent) { InitialSyncStrategy.DELETE_ON_BACKEND } else { InitialSyncStrategy.COPY_TO_BACKEND}
      isSameContent -> InitialSyncStrategy.NOT_REQUIRED
      snapshot.localContent.isEmpty() -> InitialSyncStrategy.DELETE_ON_BACKEND
      else -> InitialSyncStrategy.COPY_TO_BACKEND
    }
  }
}
