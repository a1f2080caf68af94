package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.PortDefaults
import com.jetbrains.rdserver.ports.PortSelector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext

/***
 * This class is a universal starter for an unattended host.
 *
 * It chooses a specific starter from the first cleaned argument and begins execution with the follow-up arguments.
 * When no matching starter is found, the execution proceeds with [IdeStarter].
 */
open class UnattendedHostUniversalStarter : ModernApplicationStarter() {

  open val defaultPort: PortSelector = PortDefaults

  override val isHeadless: Boolean = false

  /**
   * Returns arguments from the user input without the first one, stripped from its remote development related arguments.
   */
  private fun getCleanedArguments(args: List<String>): List<String> {
    return UnattendedStarterUtil.stripRemoteDevArguments(args.drop(1)).toList()
  }

  /**
   * Given a set of arguments (where the first element tells us what kind of starter we need to choose),
   * this returns the appropriate [ApplicationStarter] for the job.
   *
   * @return the chosen starter, or [IdeStarter] when no argument is provided or no starter matches it.
   */
  private fun getDelegateStarter(args: List<String>): ApplicationStarter {
    return args.getOrNull(0)?.let {
      ApplicationStarter.findStarter(it)
    } ?: IdeStarter()
  }

  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    val cleanedArgs = getCleanedArguments(args)
    getDelegateStarter(cleanedArgs).premain(cleanedArgs)
  }

  override fun canProcessExternalCommandLine(): Boolean {
    return true
  }

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val cleanedArgs = getCleanedArguments(args)
    return CommandLineProcessor.processExternalCommandLine(cleanedArgs, currentDirectory).future.await()
  }

  open suspend fun beforeDelegatingInStart(args: List<String>) {}

  override suspend fun start(args: List<String>) {
    UnattendedStarterUtil.start(defaultPort, args.drop(1))

    val cleanedArgs = getCleanedArguments(args)
    beforeDelegatingInStart(cleanedArgs)

    val delegateStarter = getDelegateStarter(cleanedArgs)

    when (delegateStarter) {
      is ModernApplicationStarter -> delegateStarter.start(cleanedArgs)
      else -> {
        val context = when (delegateStarter.requiredModality) {
          ApplicationStarter.NOT_IN_EDT -> EmptyCoroutineContext
          ApplicationStarter.ANY_MODALITY -> Dispatchers.EDT + ModalityState.any().asContextElement()
          else -> Dispatchers.EDT
        }

        withContext(context) { delegateStarter.main(cleanedArgs) }
      }
    }
  }
}
