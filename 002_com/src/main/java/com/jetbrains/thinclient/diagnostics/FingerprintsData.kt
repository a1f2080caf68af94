package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.application.PathManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager

/** The fingerprints of the sessions that this client process has run; null when it has run none. */
class FingerprintsData(val fingerprints: List<String>?)

/** The fingerprints of the sessions of the client process that [project] is open in: those written to its log folder. */
@Suppress("UNUSED_PARAMETER")
suspend fun fingerprintsData(project: Project): FingerprintsData {
  val file = PathManager.getLogDir().resolve(FingerprintJsonManager.SESSIONS_JSON)
  return FingerprintsData(FingerprintJsonManager().getFingerprints(file, false).map { it.fingerprint }.ifEmpty { null })
}
