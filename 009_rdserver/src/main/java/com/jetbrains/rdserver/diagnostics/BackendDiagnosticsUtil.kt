package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import java.nio.file.Path
import kotlinx.coroutines.coroutineScope

/** Moves log files between the host and a remote client. */
internal object BackendDiagnosticsUtil {
  /** Sends the host's log files to the client. */
  suspend fun getLogsFromBackend(session: ClientAppSession, logFiles: List<Path>) {
    coroutineScope(BackendDiagnosticsUtilGetLogsFromBackendTransmissionHostClosure2x1(session)).sendFiles(logFiles)
  }

  /** Asks the client for its log files and receives them into [folder]. */
  suspend fun getLogsFromClient(session: ClientAppSession, folder: Path): List<Path> =
    coroutineScope(BackendDiagnosticsUtilGetLogsFromClientFileTransmissionHostClosure2x1(session)).receiveFiles(folder)
}
