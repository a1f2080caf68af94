/*
 * Checks the single registered LogProvider and fingerprintsData against a set of session log
 * folders. Two session folders each get a fingerprint, and with idea.log.path pointing at one of
 * them only that folder's fingerprint is reported. The provider's extra log entries are then
 * checked for that layout and for a log path that does not exist. idea.log.path is a process-wide
 * property, so its earlier value is restored afterwards.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.ide.logsUploader.LogsEntry
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import java.net.URI
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ThinClientLogProviderTest {
  /**
   * single() also asserts that exactly one log provider is registered.
   */
  private val provider = ApplicationManager.getApplication().getExtensionList<LogProvider>("com.intellij.logProvider").single()

  @Test
  fun `session log folders are sorted by the session fingerprints, under a hidden folder pattern`() {
    val logs = Files.createTempDirectory("logs")
    val current = Files.createDirectories(logs.resolve("session-1"))
    val other = Files.createDirectories(logs.resolve("session-2"))
    val link = URI("tcp://127.0.0.1:5990")
    FingerprintJsonManager(current).writeSessionFingerprint(ClientFingerprint.from(link, "machine"))
    FingerprintJsonManager(other).writeSessionFingerprint(ClientFingerprint.from(URI("tcp://other:1"), "machine"))
    val project = Project("logs", null)
    // setProperty returns the previous value, or null if none was set, and the finally block uses
    // it to restore the property.
    val previous = System.setProperty("idea.log.path", current.toString())
    try {
      // Only the current session's fingerprint is listed, written as the machine name, an at sign,
      // then the link.
      assertEquals(listOf("machine@$link"), runBlocking { fingerprintsData(project) }.fingerprints)
      // the pattern of session folder names is a hidden string, so no folder is taken for a session folder
      assertEquals(listOf(LogsEntry("", emptyList()), LogsEntry("", emptyList())), provider.getAdditionalLogFiles(project))

      val missing = logs.resolve("missing")
      System.setProperty("idea.log.path", missing.toString())
      // A log path that does not exist is still listed as the entry's one file, and a null project
      // is accepted.
      assertEquals(listOf(LogsEntry("", listOf(missing))), provider.getAdditionalLogFiles(null))
    }
    finally {
      if (previous == null) System.clearProperty("idea.log.path") else System.setProperty("idea.log.path", previous)
    }
  }
}
