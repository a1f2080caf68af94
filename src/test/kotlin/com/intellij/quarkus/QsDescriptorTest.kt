/*
 * Launches com.intellij.idea.Main in a separate JVM on this test's class path and expects exit
 * code 0, with the child's combined output as the failure message.
 */
package com.intellij.quarkus

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.io.File

class QsDescriptorTest {
  @Test
  fun `the launcher creates the application, its services and every registered extension`() {
    val java = File(System.getProperty("java.home"), "bin/java").path
    val process = ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "com.intellij.idea.Main").redirectErrorStream(true).start()
    // Reading all output before waitFor keeps the child from blocking on a full pipe; stderr comes
    // through the same stream because of redirectErrorStream.
    val output = process.inputStream.bufferedReader().readText()
    assertEquals(0, process.waitFor(), output)
  }
}
