// Working replacement for the rd library: com.jetbrains.rd.ide.model (protocol models), called members only.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

/** Files that go between the host and the client: the client answers sendFile, requestFiles and downloadFile, the host uploadFile. */
class FileTransmissionModel {
  val sendFile: RdCall<TransmittedFile, Unit> = RdCall()
  val requestFiles: RdCall<Unit, List<TransmittedFile>> = RdCall()
  val uploadFile: RdCall<RequestedFile, Unit> = RdCall()
  val downloadFile: RdCall<RequestedFile, Unit> = RdCall()
}

class TransmittedFile(val name: String, val content: ByteArray)

/** One transfer of a file, known to both sides by its id. */
data class FileTransmissionRequest(val id: String)

/** The content of the file of a transfer. */
class RequestedFile(val request: FileTransmissionRequest, val content: ByteArray)

val IProtocol.fileTransmissionModel: FileTransmissionModel
  get() = getOrCreateExtension("fileTransmissionModel", ::FileTransmissionModel)
