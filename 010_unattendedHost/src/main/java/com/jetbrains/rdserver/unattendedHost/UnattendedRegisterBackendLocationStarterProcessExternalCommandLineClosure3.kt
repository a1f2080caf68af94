/*
 * Suspending function object that creates a symbolic link at linkPath pointing to ideHome and
 * returns linkPath; it throws if linkPath already exists.
 */
package com.jetbrains.rdserver.unattendedHost

import kotlinx.coroutines.CoroutineScope
import java.nio.file.Files
import java.nio.file.Path

internal class UnattendedRegisterBackendLocationStarterProcessExternalCommandLineClosure3(
  private val linkPath: Path,
  private val ideHome: Path
) : suspend (CoroutineScope) -> Path {
  override suspend fun invoke(scope: CoroutineScope): Path {
    return Files.createSymbolicLink(linkPath, ideHome)
  }
}
