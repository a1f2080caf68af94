package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.xml.breadcrumbs.FileBreadcrumbsCollector
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.editor.crumbsSession
import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.ide.model.RdCrumbModel
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rdclient.document.textControlModel
import java.awt.event.ActionEvent
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ThinClientBreadcrumbsCollectorTest {
  @Test
  fun `the crumbs at an offset come from the backend, and their actions run there`() {
    val collector = ApplicationManager.getApplication().getExtensionList<FileBreadcrumbsCollector>("com.intellij.fileBreadcrumbsCollector")
      .filterIsInstance<ThinClientBreadcrumbsCollector>().single()
    val editor = Editor(Project("p", null))
    editor.textControlModel = TextControlModel(TextControlId(RdDocumentId(RdFileId("a.txt")), 1))
    val disposable = Disposable {}
    var changes = 0
    collector.watchForChanges(editor, disposable) { changes++ }

    assertTrue(collector.computeCrumbs(editor, 5).none())
    val session = editor.textControlModel!!.crumbsSession.value!!
    assertEquals(5, session.offset)
    val action = CrumbAction("Copy")
    val executed = CompletableFuture<CrumbActionEvent>()
    action.actionExecute.set { _, event -> executed.complete(event); RdTask.fromResult(Unit) }
    session.crumbs.set(listOf(RdCrumbModel("main", null, listOf(action))))
    assertEquals(1, changes)

    val crumb = collector.computeCrumbs(editor, 5).single()
    assertEquals("main", crumb.getText())
    crumb.getContextActions().single().actionPerformed(ActionEvent(this, 1001, "copy", 2))
    assertEquals(CrumbActionEvent(1001, "copy", 0, 2), executed.get(5, TimeUnit.SECONDS))

    // the caret moves on: the old session's crumbs no longer count as changes
    assertTrue(collector.computeCrumbs(editor, 9).none())
    session.crumbs.set(emptyList())
    assertEquals(1, changes)
    Disposer.dispose(disposable)
  }
}
