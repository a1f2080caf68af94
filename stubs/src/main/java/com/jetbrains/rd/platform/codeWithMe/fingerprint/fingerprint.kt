// Stand-in for the IDE host: com.jetbrains.rd.platform.codeWithMe.fingerprint, plain, called members only.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import java.net.URI
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/** Which machine connected to which link. */
@Serializable
data class ClientFingerprint(val link: String, val id: String) {
  companion object {
    fun from(uri: URI, id: String): ClientFingerprint = ClientFingerprint(uri.toString(), id)
  }
}

/** Writes the fingerprint of each session as JSON into [directory], one file per machine id. */
class FingerprintJsonManager(private val directory: Path = defaultDirectory()) {
  fun writeSessionFingerprint(fingerprint: ClientFingerprint) {
    Files.createDirectories(directory)
    Files.writeString(directory.resolve(fingerprint.id + ".json"), Json.encodeToString(ClientFingerprint.serializer(), fingerprint))
  }

  companion object {
    /** The folder that the system property fingerprints.dir names, else one in the temporary folder. */
    fun defaultDirectory(): Path =
      Path.of(System.getProperty("fingerprints.dir") ?: (System.getProperty("java.io.tmpdir") + "/client-fingerprints"))
  }
}
