// Stand-in for the IDE host: com.intellij.remoteDev.util, plain, called members only.
package com.intellij.remoteDev.util

/** The local user's settings for remote sessions. */
object LocalUserSettings {
  @Volatile
  var userName: String = ""
}
