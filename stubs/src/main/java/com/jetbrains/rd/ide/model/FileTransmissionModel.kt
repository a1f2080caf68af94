// Working replacement for the rd library: com.jetbrains.rd.ide.model (protocol models), called members only.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

/** Files that go between the host and the client: the client answers both calls. */
class FileTransmissionModel {
  val sendFile: RdCall<TransmittedFile, Unit> = RdCall()
  val requestFiles: RdCall<Unit, List<TransmittedFile>> = RdCall()
}

class TransmittedFile(val name: String, val content: ByteArray)
