// Stand-in for the IDE host: com.intellij.idea, plain, called members only.
package com.intellij.idea

import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.project.ProjectManager
import com.intellij.util.application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import java.nio.file.Path

/** The start of the IDE itself: it tells that the frame is made and opens the project folder that the first argument names. */
open class IdeStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    coroutineScope {
      openProjectIfNeeded(args, application, this, application.messageBus.syncPublisher(AppLifecycleListener.TOPIC))
    }
  }

  protected open suspend fun openProjectIfNeeded(
    args: List<String>,
    app: Application,
    coroutineScope: CoroutineScope,
    publisher: AppLifecycleListener,
  ) {
    publisher.appFrameCreated(args)
    processExternalCommandLine(args, null)
  }

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    args.firstOrNull()?.let { ProjectManager.getInstance().openProject(Path.of(currentDirectory ?: "").resolve(it)) }
    return CliResult.OK
  }
}
