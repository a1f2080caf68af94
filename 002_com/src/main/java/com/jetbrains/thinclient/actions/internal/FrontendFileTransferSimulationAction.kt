/*
 * Internal actions that start a simulated file transfer between client and backend, with the
 * direction fixed by the subclass. Each run hands a request with a random id, the size and the
 * session's transmission service to FrontendFileTransferSimulation.launchTransfer.
 */
package com.jetbrains.thinclient.actions.internal

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.thinclient.diagnostics.ThinClientFileTransmission
import com.jetbrains.thinclient.getFrontendAppSessionOrNull
import java.util.UUID

/** Internal actions that send a generated file of [FILE_SIZE] bytes to the backend, or have the backend send one, and delete it. */
abstract class FrontendFileTransferSimulationAction(private val front2Back: Boolean) : DumbAwareAction() {
  override fun actionPerformed(e: AnActionEvent) {
    // Without a project or a live frontend session, the action does nothing.
    val project = e.project ?: return
    val session = getFrontendAppSessionOrNull() ?: return
    val request = FileTransmissionRequest(UUID.randomUUID().toString())
    FrontendFileTransferSimulation.launchTransfer(session.disposeLifetime.coroutineScope, project,
                                                  ThinClientFileTransmission.getInstance(session), request, request.id, FILE_SIZE, front2Back)
  }

  class Upload : FrontendFileTransferSimulationAction(true)

  class Download : FrontendFileTransferSimulationAction(false)

  private companion object {
    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes, computed as a Long.
     */
    const val FILE_SIZE = 100L * 1024 * 1024
  }
}
