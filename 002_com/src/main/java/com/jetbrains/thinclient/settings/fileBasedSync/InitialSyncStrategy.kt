package com.jetbrains.thinclient.settings.fileBasedSync

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service

/** What the first sync of a settings file does with the backend's copy. */
enum class InitialSyncStrategy { NOT_REQUIRED, COPY_TO_BACKEND, DELETE_ON_BACKEND }

/** A settings file as the frontend and the backend hold it; empty content where a side has none. */
class SettingsFileSnapshot(val localContent: ByteArray, val remoteContent: ByteArray)

/** Chooses the first sync of a settings file from its snapshot. */
interface InitialSyncStrategyProvider {
  fun getStrategy(snapshot: SettingsFileSnapshot): InitialSyncStrategy
}

/** The file-based sync of settings between the frontend and the backend. */
@Service(Service.Level.APP)
class FrontendFileBasedSettingsSyncService {
  /** The settings paths that the user chose to sync, or null when the choice is left to the defaults. */
  @Volatile
  var syncPaths: List<String>? = null

  companion object {
    fun getSyncPaths(): List<String>? = service<FrontendFileBasedSettingsSyncService>().syncPaths
  }
}
