// Stand-in for the IDE host: com.intellij.util, plain, called members only.
package com.intellij.util

/** Restarts the program with the arguments set for its main. This host does not restart, so it keeps none. */
object Restarter {
  @JvmStatic
  fun setMainAppArgs(args: List<String>) {
  }
}
