// Stand-in for the IDE host: com.intellij.openapi.application, plain, called members only.
package com.intellij.openapi.application

/** A way to start the application, registered under an id that the first command-line argument names. */
interface ApplicationStarter {
  fun premain(args: List<String>) {}
}

/** A starter whose work is a coroutine. */
abstract class ModernApplicationStarter : ApplicationStarter {
  abstract suspend fun start(args: List<String>)
}
