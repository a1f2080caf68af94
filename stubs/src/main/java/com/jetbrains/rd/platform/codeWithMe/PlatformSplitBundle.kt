// Stand-in for the rd platform layer: com.jetbrains.rd.platform.codeWithMe, plain, called members only.
package com.jetbrains.rd.platform.codeWithMe

/** The split-mode message bundle; its texts are not shipped, so a message is its key. */
object PlatformSplitBundle {
  fun message(key: String): String = key
}
