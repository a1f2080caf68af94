package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.PathManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Path

/**
 * Registers a location of this backend: `<id> <folder>` creates the folder and puts a link to the host's home into
 * it, under the home's name; started on its own, the application then exits.
 */
class UnattendedRegisterBackendLocationStarter : ModernApplicationStarter() {
  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val folder = args.getOrNull(1) ?: return CliResult(1, "A folder is expected after the starter id")
    val ideHome = Path.of(PathManager.getHomePath()).toAbsolutePath()
    val dist = withContext(Dispatchers.IO, UnattendedRegisterBackendLocationStarterProcessExternalCommandLineClosure2(
      Path.of(currentDirectory ?: "").resolve(folder).toAbsolutePath()))
    val link = withContext(Dispatchers.IO, UnattendedRegisterBackendLocationStarterProcessExternalCommandLineClosure3(
      dist.resolve(ideHome.fileName), ideHome))
    return CliResult(0, "$link -> $ideHome")
  }

  override suspend fun start(args: List<String>) {
    val result = processExternalCommandLine(args, null)
    // a failed result ends the start, which the launcher reports with a non-zero exit code
    check(result.exitCode == 0) { result.message.orEmpty() }
    result.message?.let(::println)
    withContext(Dispatchers.EDT, UnattendedRegisterBackendLocationStarterStartClosure2())
  }
}
