/*
 * Covers three parts of the backend daemon for a remote session: a tooltip quick fix, markup
 * recovery sent over markupSyncModel, and the highlighter diff. The fields create one session per
 * test instance, write a.txt into the project's base folder and open an editor on its document.
 * end terminates the lifetime after each test. The diff test uses a standalone MarkupModel and
 * compares iterators over old and new highlighter lists.
 */
package com.jetbrains.rdserver.daemon

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.markup.MarkupModel
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.jetbrains.codeWithMe.model.MarkupChange
import com.jetbrains.codeWithMe.model.markupSyncModel
import com.jetbrains.rd.actions.TooltipActionId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.daemon.syntax.RangeHighlighterIterator
import com.jetbrains.rdserver.daemon.syntax.calculateDiff
import com.jetbrains.rdserver.daemon.tooltips.BackendTooltipActionProvider
import com.jetbrains.rdserver.remoteProjectSession
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.nio.file.Files

class DaemonTest {
  private val lifetime = LifetimeDefinition()
  private val session = remoteProjectSession(lifetime)
  /**
   * The text abcdef gives offsets 0 to 6, enough for the highlighters at 0-2 and 3-5 used in the
   * recovery test.
   */
  private val file = VirtualFile(Files.writeString(Files.createDirectories(java.nio.file.Path.of(session.project.basePath!!)).resolve("a.txt"), "abcdef"))
  private val editor = Editor(session.project, FileDocumentManager.getInstance().getDocument(file))

  @AfterEach
  fun end() {
    lifetime.terminate()
  }

  @Test
  fun `a tooltip's quick fix runs its intention in the file of its editor`() {
    // Captures the PsiFile handed to the intention, so it can be compared with the editor's file.
    var invokedOn: PsiFile? = null
    val intention = object : IntentionAction {
      override fun invoke(project: Project, editor: Editor?, file: PsiFile?) {
        invokedOn = file
      }
    }
    // The action built from the intention is performed with a plain event. The intention must
    // receive the file behind the editor's document.
    BackendTooltipActionProvider.getAction(editor, session.project, intention, TooltipActionId("Fix")).actionPerformed(AnActionEvent(session.project))
    assertEquals(file, invokedOn?.virtualFile)
  }

  @Test
  fun `the client gets an editor's whole markup again on recovery`() {
    val changes = ArrayList<MarkupChange>()
    // Collects every change pushed to the client; recovery must produce exactly one.
    session.appSession.protocol.markupSyncModel.changes.advise(lifetime) { changes += it }
    editor.markupModel.addRangeHighlighter(CodeInsightColors.HYPERLINK_ATTRIBUTES, 0, 2)
    // A highlighter with null attributes is expected among the recovered ranges as well.
    editor.markupModel.addRangeHighlighter(null, 3, 5)
    // Recovery resends the current highlighters, in offset order, as one change carrying the file
    // path.
    BackendMarkupHost.getInstance(session.appSession).getContributor(editor)!!.recoverMarkupState()
    assertEquals(listOf(0 to 2, 3 to 5), changes.single().added.map { it.start to it.end })
    assertEquals(file.path, changes.single().path)
  }

  @Test
  fun `a removed or changed highlighter is in the diff once, the ones kept are not`() {
    val markup = MarkupModel()
    // kept stays, removed goes, and changed is replaced by a highlighter with attributes over the
    // same 4-5 range.
    val kept = markup.addRangeHighlighter(null, 0, 1)
    val removed = markup.addRangeHighlighter(null, 2, 3)
    val changed = markup.addRangeHighlighter(null, 4, 5)
    // Copied before the removals, so old still holds the removed objects.
    val old = markup.allHighlighters.toList()
    markup.removeHighlighter(removed)
    markup.removeHighlighter(changed)
    val replacement = markup.addRangeHighlighter(CodeInsightColors.HYPERLINK_ATTRIBUTES, 4, 5)

    // gone holds highlighters found only in old, and new those found only in the current list. The
    // same-range replacement with other attributes counts as both gone and new, not as kept.
    val (gone, new) = calculateDiff(RangeHighlighterIterator(old), RangeHighlighterIterator(markup.allHighlighters.toList()))
    assertEquals(listOf(removed, changed), gone)
    assertEquals(listOf(replacement), new)
    // Taking gone out of old leaves exactly the kept highlighter.
    assertEquals(listOf(kept), old - gone.toSet())
  }
}
