// Stand-in for the IDE host: com.intellij.util, plain, called members only.
package com.intellij.util

/** Restarts the program; it holds the arguments that a restart passes to the program's main. */
object Restarter {
  @Volatile
  var mainAppArgs: List<String> = emptyList()
    private set

  @JvmStatic
  fun setMainAppArgs(args: List<String>) {
    mainAppArgs = args
  }
}
