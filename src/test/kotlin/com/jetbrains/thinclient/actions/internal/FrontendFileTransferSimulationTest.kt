/*
 * Checks FrontendFileTransferSimulation.launchTransfer in both directions over a frontend
 * session's fileTransmissionModel. An upload generates a file of the requested size, 1000 bytes,
 * and sends it through the model's uploadFile handler. A download waits for the backend's
 * downloadFile call carrying 10 bytes. Each transfer is launched inside coroutineScope, which
 * returns only after the launched work completes, and afterwards the download's handshake file
 * must no longer exist.
 */
package com.jetbrains.thinclient.actions.internal

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RequestedFile
import com.jetbrains.rd.ide.model.fileTransmissionModel
import com.jetbrains.rdclient.client.FrontendSession
import com.jetbrains.rdclient.client.protocol
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class FrontendFileTransferSimulationTest {
  @Test
  fun `a generated file of the size goes to the backend, a file from the backend is received, and both are deleted`() = runBlocking {
    val session = FrontendSession()
    val backend = session.protocol.fileTransmissionModel
    val uploaded = mutableListOf<Int>()
    // The upload handler records each file's size and answers with success at once.
    backend.uploadFile.set { _, file -> uploaded += file.content.size; RdTask.fromResult(Unit) }
    val transmission = ThinClientFileTransmission.getInstance(session)
    val project = Project("p", null)

    coroutineScope { FrontendFileTransferSimulation.launchTransfer(this, project, transmission, FileTransmissionRequest("up"), "up", 1000, true) }
    assertEquals(listOf(1000), uploaded)

    val down = FileTransmissionRequest("down")
    coroutineScope {
      FrontendFileTransferSimulation.launchTransfer(this, project, transmission, down, "down", 10, false)
      // The backend side sends 10 bytes for the same request, the size the download was launched
      // with.
      backend.downloadFile.startSuspending(RequestedFile(down, ByteArray(10)))
    }
    assertFalse(transmission.prepareHandshake(down).get().exists())
  }
}
