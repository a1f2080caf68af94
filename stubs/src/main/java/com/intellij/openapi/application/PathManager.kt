// Stand-in for the IDE host: com.intellij.openapi.application, plain, called members only.
package com.intellij.openapi.application

import java.nio.file.Path

/** The program's folders: its home (system property idea.home.path, else the working folder), its configuration and logs. */
object PathManager {
  @JvmStatic
  fun getHomePath(): String = System.getProperty("idea.home.path") ?: System.getProperty("user.dir")

  /** The system property idea.config.path, else `config` in the home. */
  @JvmStatic
  fun getConfigDir(): Path = Path.of(System.getProperty("idea.config.path") ?: Path.of(getHomePath(), "config").toString())

  /** The system property idea.log.path, else `log` in the home. */
  @JvmStatic
  fun getLogDir(): Path = Path.of(System.getProperty("idea.log.path") ?: Path.of(getHomePath(), "log").toString())
}
