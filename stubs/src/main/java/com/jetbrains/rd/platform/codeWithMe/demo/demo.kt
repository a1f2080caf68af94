// Stand-in for the IDE host: com.jetbrains.rd.platform.codeWithMe.demo, plain, called members only.
package com.jetbrains.rd.platform.codeWithMe.demo

import com.intellij.openapi.components.service
import java.io.File
import java.io.RandomAccessFile

object FileTransferSimulation {
  /** A new temporary file of [fileSize] bytes. */
  fun generateTestFile(fileSize: Long): File {
    val file = File.createTempFile("transfer", ".bin")
    RandomAccessFile(file, "rw").use { it.setLength(fileSize) }
    return file
  }
}

/** Tells the backend of a simulated transfer; the backend's side is the host's, which this stand-in has not. */
class FileTransferSimulationApi {
  @Suppress("UNUSED_PARAMETER")
  suspend fun launchTransfer(front2Back: Boolean, fileName: String, fileSize: Long) {
  }

  companion object {
    fun getInstance(): FileTransferSimulationApi = service()
  }
}
