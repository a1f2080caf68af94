// Stand-in for the IDE host: com.intellij.util, plain, called members only.
package com.intellij.util

/** Which IDE the host is; this host is none of the named ones. */
object PlatformUtils {
  @JvmStatic
  fun isCLion(): Boolean = false

  @JvmStatic
  fun isAppCode(): Boolean = false

  @JvmStatic
  fun isJetBrainsClient(): Boolean = false
}
