/*
 * Pairs one transmission request with the service that handles it, so a coroutine can later
 * suspend until the service returns the received file.
 */
package com.jetbrains.thinclient.actions.internal

import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import java.io.File

class FileReceiver(
  private val fileTransmissionService: ThinClientFileTransmission,
  private val request: FileTransmissionRequest,
) {
  /**
   * Each call hands the same stored request to the service again.
   */
  suspend fun receive(): File {
    return fileTransmissionService.receiveFileAsyncCancellable(request)
  }
}
