// Stand-in for the IDE host: com.intellij.ide, plain, called members only.
package com.intellij.ide

import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.rd.util.lifetime
import com.intellij.util.application
import com.intellij.util.messages.Topic
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/** What processing a command line ended with: an exit code for the calling process and a message for it. */
class CliResult(val exitCode: Int, val message: String?) {
  companion object {
    @JvmField
    val OK: CliResult = CliResult(0, null)
  }
}

/** Told of the start and the closing of the application. */
interface AppLifecycleListener {
  fun appFrameCreated(commandLineArgs: List<String>) {}

  fun appClosing() {}

  companion object {
    @JvmField
    val TOPIC: Topic<AppLifecycleListener> = Topic("application lifecycle", AppLifecycleListener::class.java)
  }
}

/** Handles the command line that a later start of the program passes on to the running one. */
object CommandLineProcessor {
  class CommandLineProcessorResult(val future: Deferred<CliResult>)

  /** The starter that the first argument names processes the command line if it can; otherwise the IDE does. */
  fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CommandLineProcessorResult {
    val starter = args.firstOrNull()?.let(ApplicationStarter::findStarter)?.takeIf { it.canProcessExternalCommandLine() } ?: IdeStarter()
    return CommandLineProcessorResult(application.lifetime.coroutineScope.async {
      starter.processExternalCommandLine(args, currentDirectory)
    })
  }
}
