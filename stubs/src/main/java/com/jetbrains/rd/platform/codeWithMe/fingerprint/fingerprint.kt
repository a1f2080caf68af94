// Stand-in for the IDE host: com.jetbrains.rd.platform.codeWithMe.fingerprint, plain, called members only.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import java.net.URI
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/** A session's mark: the link it connected to, and the machine with that link. */
@Serializable
data class Fingerprint(val link: String, val fingerprint: String)

object ClientFingerprint {
  fun from(uri: URI, id: String): Fingerprint = Fingerprint(uri.toString(), "$id@$uri")
}

/** Keeps the fingerprints of the sessions of a log folder as a JSON list in its [SESSIONS_JSON]. */
class FingerprintJsonManager(private val directory: Path = PathManager.getLogDir()) {
  @Synchronized
  fun writeSessionFingerprint(fingerprint: Fingerprint) {
    val file = directory.resolve(SESSIONS_JSON)
    val fingerprints = (getFingerprints(file, false) + fingerprint).distinct()
    Files.createDirectories(directory)
    Files.writeString(file, Json.encodeToString(serializer, fingerprints))
  }

  /** The fingerprints that [file] holds; none when it is missing or unreadable (then deleted, if [deleteInvalid]). */
  fun getFingerprints(file: Path, deleteInvalid: Boolean): List<Fingerprint> =
    if (!Files.exists(file)) emptyList()
    else runCatching { Json.decodeFromString(serializer, Files.readString(file)) }.getOrElse {
      if (deleteInvalid) Files.delete(file)
      emptyList()
    }

  companion object {
    const val SESSIONS_JSON: String = "sessions.json"
    private val serializer = ListSerializer(Fingerprint.serializer())
  }
}
