package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.PathManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import java.io.File
import java.nio.file.Files
import java.nio.file.Path

class UnattendedStartersTest {
  private val home = Path.of(PathManager.getHomePath()).toAbsolutePath()
  private val folder = Files.createTempDirectory("locations").resolve("backend")

  @Test
  fun `registering a backend location creates the folder with a link to the host's home`() = runBlocking {
    val starter = ApplicationStarter.findStarter("registerBackendLocation")!!
    val result = starter.processExternalCommandLine(listOf("registerBackendLocation", folder.toString()), null)
    assertEquals(0, result.exitCode, result.message)
    assertEquals(home, Files.readSymbolicLink(folder.resolve(home.fileName)))
  }

  @Test
  fun `registering a backend location with no folder ends the launcher's start with a non-zero exit code`() {
    val java = File(System.getProperty("java.home"), "bin/java").path
    val process = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "com.intellij.idea.Main", "registerBackendLocation")
      .redirectErrorStream(true).start()
    val output = process.inputStream.bufferedReader().readText()
    assertEquals(1, process.waitFor(), output)
    assertTrue("A folder is expected" in output, output)
  }

  @Test
  fun `the universal starter hands the command line over to the starter named next`() = runBlocking {
    val starter = ApplicationStarter.findStarter("unattendedHostUniversal")!!
    val result = starter.processExternalCommandLine(listOf("unattendedHostUniversal", "registerBackendLocation", folder.toString()), null)
    assertEquals("${folder.resolve(home.fileName)} -> $home", result.message)
  }

  @Test
  fun `premain stops at the first call target looked up by id, with its table of hidden strings left empty`() {
    val error = assertThrows<IllegalStateException> { UnattendedHostUniversalStarter().premain(listOf("unattendedHostUniversal")) }
    assertTrue("813587850965363744" in error.message!!, error.message)
  }
}
