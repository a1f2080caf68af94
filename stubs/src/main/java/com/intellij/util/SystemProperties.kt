// Stand-in for the IDE host: com.intellij.util, plain, called members only.
package com.intellij.util

object SystemProperties {
  /** The system property [key] read as a boolean, or [defaultValue] when it is not set. */
  @JvmStatic
  fun getBooleanProperty(key: String, defaultValue: Boolean): Boolean =
    System.getProperties().getProperty(key)?.toBoolean() ?: defaultValue
}
