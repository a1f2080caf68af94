package com.jetbrains.rdserver

/** Settings of the host's own user. */
object BackendUserSettings {
  /** The name under which the host's user appears to guests: the system user's name. */
  val hostUserName: String
    get() = System.getProperty("user.name")
}
