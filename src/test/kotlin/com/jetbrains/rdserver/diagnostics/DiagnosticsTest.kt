/*
 * Checks where the memory settings service writes the heap option, and the log exchange between
 * host and client. System properties point the VM options file and the config path into a temp
 * folder, and the remote-dev host flag decides which file gets the -Xmx line. clear resets all
 * three properties after each test. The log test stubs the client's sendFile and requestFiles
 * handlers, so getLogsFromBackend and getLogsFromClient get immediate replies.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.diagnostic.EditMemorySettingsServiceImpl
import com.intellij.diagnostic.VMOptions.MemoryKind
import com.intellij.openapi.components.service
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.TransmittedFile
import com.jetbrains.rd.platform.codeWithMe.diagnostics.FileTransmissionService
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.remoteProjectSession
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.nio.file.Files

class DiagnosticsTest {
  private val folder = Files.createTempDirectory("diagnostics")

  @AfterEach
  fun clear() {
    listOf("idea.remote.dev.host", "jb.vmOptionsFile", "idea.config.path").forEach(System::clearProperty)
  }

  @Test
  fun `a remote-development host saves its heap size into the bundled options, other hosts into the user's`() {
    // -Xss2m comes before -Xmx750m, so the test can see that only the -Xmx line changes and the
    // order stays.
    val bundled = Files.writeString(folder.resolve("bundled.vmoptions"), "-Xss2m\n-Xmx750m\n")
    System.setProperty("jb.vmOptionsFile", bundled.toString())
    System.setProperty("idea.config.path", folder.toString())
    val settings = service<EditMemorySettingsServiceImpl>()

    // With the host flag set, the bundled file is the one treated as the user's options file.
    System.setProperty("idea.remote.dev.host", "true")
    assertEquals(bundled, settings.getUserOptionsFile())
    // 2048 MB replaces 750m in place, giving -Xss2m followed by -Xmx2048m.
    settings.save(MemoryKind.HEAP, 2048)
    assertEquals(listOf("-Xss2m", "-Xmx2048m"), Files.readAllLines(bundled))

    System.clearProperty("idea.remote.dev.host")
    // Without the flag, the value goes to idea.vmoptions in the config folder, which then holds
    // only -Xmx1024m. The bundled file keeps 2048.
    settings.save(MemoryKind.HEAP, 1024)
    assertEquals(listOf("-Xmx1024m"), Files.readAllLines(folder.resolve("idea.vmoptions")))
    assertEquals(listOf("-Xss2m", "-Xmx2048m"), Files.readAllLines(bundled))
  }

  @Test
  fun `logs go to the client and come back from it`() = runBlocking<Unit> {
    val lifetime = LifetimeDefinition()
    val session = remoteProjectSession(lifetime).appSession
    val client = FileTransmissionService.getInstance(session).model
    val received = mutableListOf<String>()
    // Each sent file is recorded as name:content, and its task completes at once.
    client.sendFile.set { _, file -> RdTask<Unit>().apply { received += file.name + ":" + String(file.content); set(Unit) } }
    // The client answers any request with one file, client.log, whose content is up.
    client.requestFiles.set { _, _ -> RdTask<List<TransmittedFile>>().apply { set(listOf(TransmittedFile("client.log", "up".toByteArray()))) } }

    BackendDiagnosticsUtil.getLogsFromBackend(session, listOf(Files.writeString(folder.resolve("idea.log"), "started")))
    assertEquals(listOf("idea.log:started"), received)
    // The returned paths must hold the bytes the client sent.
    val files = BackendDiagnosticsUtil.getLogsFromClient(session, folder)
    assertEquals(listOf("up"), files.map(Files::readString))
    lifetime.terminate()
  }
}
