package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.logger
import java.nio.file.Path

/** Checks the host's home, which a registered backend location reaches through a link. */
object CustomInstallPathHelper {
  private val logger = logger<CustomInstallPathHelper>()

  /** Logs where the home really is when it is reached through a link. */
  fun checkPath() {
    val home = Path.of(PathManager.getHomePath()).toAbsolutePath()
    val realHome = home.toRealPath()
    if (realHome != home) {
      logger.info("The host runs from $realHome through $home")
    }
  }
}
