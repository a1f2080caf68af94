// Stand-in for the IDE host: com.intellij.openapi.application, plain, called members only.
package com.intellij.openapi.application

import com.intellij.ide.CliResult
import com.intellij.ide.plugins.PluginDescriptorLoader
import com.intellij.openapi.components.ComponentManager

/** A way to start the application, registered under an id that the first command-line argument names. */
interface ApplicationStarter {
  val isHeadless: Boolean
    get() = true

  /** Where [main] runs: [NOT_IN_EDT], on the UI thread under [ANY_MODALITY], or on the UI thread. */
  val requiredModality: Int
    get() = NOT_IN_EDT

  fun premain(args: List<String>) {}

  fun main(args: List<String>) {}

  fun canProcessExternalCommandLine(): Boolean = false

  /** Handles the command line of a later start of the program, passed on to this running one. */
  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    throw UnsupportedOperationException("${javaClass.name} does not process command lines")

  companion object {
    const val NOT_IN_EDT: Int = 0
    const val ANY_MODALITY: Int = 1

    /** A new instance of the starter registered under [id] in the descriptor, or null if none is. */
    @JvmStatic
    fun findStarter(id: String): ApplicationStarter? =
      PluginDescriptorLoader.getExtensions("com.intellij.appStarter").firstOrNull { it["id"] == id }?.let {
        ComponentManager.instantiate(it["implementation"], ApplicationManager.getApplication()) as ApplicationStarter
      }
  }
}

/** A starter whose work is a coroutine. */
abstract class ModernApplicationStarter : ApplicationStarter {
  abstract suspend fun start(args: List<String>)
}
