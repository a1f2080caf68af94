/*
 * Binds a ClientAppSession into a suspending function object that, when invoked, fetches the
 * FileTransmissionService for that session.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import kotlinx.coroutines.CoroutineScope

internal class BackendDiagnosticsUtilGetLogsFromClientFileTransmissionHostClosure2x1(
  private val session: ClientAppSession
) : suspend (CoroutineScope) -> FileTransmissionService {
  /**
   * Nothing is done with the given scope; only the stored session decides the result.
   */
  override suspend fun invoke(scope: CoroutineScope): FileTransmissionService {
    return FileTransmissionService.getInstance(session)
  }
}
