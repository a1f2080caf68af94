/*
 * Checks find in project over the protocol, and the de-duplication and clearing of RdUsageView.
 * The first test writes two files, fires a session into findInProjectModel and compares the usages
 * reported once isDone turns true. The second test drives an RdUsageView directly, with no remote
 * session.
 */
package com.jetbrains.rdserver.findInProject

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.usages.UsageInfo
import com.intellij.usages.UsageInfo2UsageAdapter
import com.jetbrains.codeWithMe.model.RdFindInProjectSession
import com.jetbrains.codeWithMe.model.findInProjectModel
import com.jetbrains.rd.ide.model.RdUsage
import com.jetbrains.rd.ide.model.RdUsageSession
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.findUsages.RdUsageView
import com.jetbrains.rdserver.remoteProjectSession
import com.jetbrains.rdserver.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.nio.file.Path

class FindInProjectTest {
  @Test
  fun `a client's find in files gives the usages of the project's files`() = runBlocking<Unit> {
    val lifetime = LifetimeDefinition()
    val session = remoteProjectSession(lifetime)
    val folder = Files.createDirectories(Path.of(session.project.basePath!!))
    // Only a.txt matches, and in two cases, "Needle" and "needle"; b.txt has nothing to find.
    val file = Files.writeString(folder.resolve("a.txt"), "one Needle\ntwo\nneedle three\n")
    Files.writeString(folder.resolve("b.txt"), "nothing")
    session.loadServices()

    val search = RdFindInProjectSession("needle", false)
    session.protocolModel.findInProjectModel.sessions.fire(search)
    waitFor { search.isDone.value.takeIf { it } }
    // Offsets count from the file start. "Needle" starts at 4 in "one Needle", and "needle" starts
    // at 15 because "one Needle\n" and "two\n" take 11 + 4 characters. Backslashes are turned into
    // slashes so the expected path matches on Windows.
    assertEquals(listOf(RdUsage("one Needle", file.toString().replace('\\', '/'), 4), RdUsage("needle three", file.toString().replace('\\', '/'), 15)),
                 search.usageSession.usages.items)
    lifetime.terminate()
  }

  @Test
  fun `the usages view shows each usage once, and nothing once cleared`() = runBlocking<Unit> {
    val session = RdUsageSession()
    val view = RdUsageView(session)
    val usage = UsageInfo2UsageAdapter(UsageInfo(VirtualFile(Path.of("a.txt")), 3, "a line"))
    view.addUsages(listOf(usage))
    // The same usage is added again and must not give a second item.
    view.addUsages(listOf(usage))
    assertEquals(listOf(RdUsage("a line", "a.txt", 3)), session.usages.items)
    view.clear()
    // Both the protocol list and the view's own usages must be empty after clear.
    assertEquals(0, session.usages.items.size + view.usages.size)
  }
}
