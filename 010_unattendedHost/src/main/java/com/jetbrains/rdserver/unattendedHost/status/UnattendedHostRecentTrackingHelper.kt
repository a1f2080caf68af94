package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.rd.util.lifetime
import com.intellij.util.application
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import java.nio.file.Files
import java.time.Instant

/** Keeps the status of this running host fresh for those that track recent hosts. */
object UnattendedHostRecentTrackingHelper {
  private const val RENEWAL_PERIOD_MS = 60_000L

  /** Writes the process id and the time into `unattended-host.status` of the config folder, once a minute while the application runs. */
  fun startCommonStatusRenewal() {
    application.lifetime.launch(Dispatchers.IO) {
      val status = PathManager.getConfigDir().resolve("unattended-host.status")
      Files.createDirectories(status.parent)
      while (true) {
        Files.writeString(status, "${ProcessHandle.current().pid()} ${Instant.now()}\n")
        delay(RENEWAL_PERIOD_MS)
      }
    }
  }
}
