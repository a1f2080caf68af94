/*
 * Checks that the filter provider model runs the host's console filters over text the client
 * sends, and that a navigate event opens the linked file. The test writes Main.kt into the project
 * folder before loading the session's services. It then applies filters with FilterKind.All and
 * with FilterKind.StackTrace, and finally fires navigation with the single link it got back.
 */
package com.jetbrains.rdserver.filters

import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.fileEditor.FileEditorManager
import com.jetbrains.rd.ide.model.ApplyFilterContext
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.FilterNavigationContext
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.remoteProjectSession
import com.jetbrains.rdserver.waitFor
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.nio.file.Path

class BackendConsoleFilterHostTest {
  @Test
  fun `the client's console text gets the links of the host's filters, and following one opens its file`() = runBlocking<Unit> {
    val lifetime = LifetimeDefinition()
    val session = remoteProjectSession(lifetime)
    val main = Files.writeString(Files.createDirectories(Path.of(session.project.basePath!!)).resolve("Main.kt"), "fun main() {}\n")
    session.loadServices()
    val model = session.protocolModel.filterProviderModel
    // Only the second line holds a file reference. "Exception\n" takes offsets 0 to 9, and "\tat
    // app.MainKt.main(" takes 10 to 29, so "Main.kt:1" spans 30 to 39 (end exclusive).
    val text = "Exception\n\tat app.MainKt.main(Main.kt:1)\n"

    // withTimeout fails the test after 5 seconds instead of hanging on the call. single() fails
    // unless exactly one result comes back, and the cast fails unless that result is a hyperlink.
    val link = withTimeout(5000) { model.applyFilter.startSuspending(ApplyFilterContext(text, FilterKind.All)) }.single() as FilterHyperlinkModel
    assertEquals("Main.kt:1", text.substring(link.start, link.end))
    assertEquals(CodeInsightColors.HYPERLINK_ATTRIBUTES.externalName, link.key.externalName)
    // The same text gives an empty list under FilterKind.StackTrace, so the kind in the context
    // changes what is found.
    assertEquals(emptyList<Any>(), withTimeout(5000) { model.applyFilter.startSuspending(ApplyFilterContext(text, FilterKind.StackTrace)) })

    model.navigate.fire(FilterNavigationContext(text, FilterKind.All, link))
    // The value stays null until exactly one file is open and its path is Main.kt.
    waitFor { FileEditorManager.getInstance(session.project).openFiles.singleOrNull()?.takeIf { it.toNioPath() == main } }
    lifetime.terminate()
  }
}
