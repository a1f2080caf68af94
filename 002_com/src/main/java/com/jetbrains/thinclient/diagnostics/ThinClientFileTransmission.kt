package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RequestedFile
import com.jetbrains.rd.ide.model.fileTransmissionModel
import com.jetbrains.rdclient.client.protocol
import java.io.File
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.await
import kotlinx.coroutines.future.future

/** The client's end of the file transfers with its backend, over the file transmission model of the session's protocol. */
class ThinClientFileTransmission(session: ClientAppSession, private val coroutineScope: CoroutineScope) {
  private val model = session.protocol.fileTransmissionModel
  private val handshakes = ConcurrentHashMap<FileTransmissionRequest, CompletableFuture<File>>()

  init {
    model.downloadFile.set { _, file ->
      val received = File.createTempFile("received", ".bin").apply { writeBytes(file.content) }
      prepareHandshake(file.request).complete(received)
      RdTask.fromResult(Unit)
    }
  }

  /** Sends [file] to the backend under [request]; completes once the backend has it. */
  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit> =
    coroutineScope.future { model.uploadFile.startSuspending(RequestedFile(request, file.readBytes())) }

  /** The file that the backend sends under [request], written to a temporary file once it is in. */
  fun prepareHandshake(request: FileTransmissionRequest): CompletableFuture<File> =
    handshakes.computeIfAbsent(request) { CompletableFuture() }

  suspend fun receiveFileAsyncCancellable(request: FileTransmissionRequest): File = prepareHandshake(request).await()

  companion object {
    fun getInstance(session: ClientAppSession): ThinClientFileTransmission = session.getService(ThinClientFileTransmission::class.java)
  }
}
