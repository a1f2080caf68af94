// Working replacement for the rd library: com.jetbrains.rd.platform.codeWithMe.diagnostics, called members only.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.FileTransmissionModel
import com.jetbrains.rd.ide.model.TransmittedFile
import java.nio.file.Files
import java.nio.file.Path

/** Sends files to a session's client and receives the files it hands over, through the calls of its model. */
class FileTransmissionService(@Suppress("UNUSED_PARAMETER") session: ClientAppSession) {
  val model: FileTransmissionModel = FileTransmissionModel()

  suspend fun sendFiles(files: List<Path>) {
    for (file in files) model.sendFile.startSuspending(TransmittedFile(file.fileName.toString(), Files.readAllBytes(file)))
  }

  /** Asks the client for its files and writes them into [folder]. */
  suspend fun receiveFiles(folder: Path): List<Path> =
    model.requestFiles.startSuspending(Unit).map { Files.write(folder.resolve(it.name), it.content) }

  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): FileTransmissionService = session.getService(FileTransmissionService::class.java)
  }
}
