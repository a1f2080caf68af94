/*
 * Checks that quick documentation for a backend editor comes from the backend. The protocol's
 * startQuickDocSession is answered with a session whose HTML echoes the requested offset and whose
 * link lookup echoes the URL. The documentation target provider is asked for the target at offset
 * 7. Its HTML, location text and resolved link are then compared with what that session returned.
 */
package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationResult.AsyncDocumentation
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.EditorDocumentationTargetProvider
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel
import com.jetbrains.rdclient.document.textControlModel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ThinClientDocumentationTargetTest {
  /**
   * Computes the documentation, expects it to be asynchronous, and runs its supplier; a null
   * result gives null HTML.
   */
  private suspend fun DocumentationTarget.html() = (computeDocumentation() as AsyncDocumentation).supplier()?.html

  @Test
  fun `the documentation at an offset of a backend editor, and behind its links, comes from the backend`() = runBlocking {
    val project = Project("p", null)
    val editor = Editor(project).apply { textControlModel = TextControlModel(TextControlId(RdDocumentId(RdFileId("a.txt")), 1)) }
    project.frontendProjectSession.protocolModel.quickDocHostModel.startQuickDocSession.set { _, request ->
      val session = QuickDocSession(QuickDocElementInfo("<b>${request.offset}</b>", "a.txt", null))
      session.fetchInfoByLink.set { _, url -> RdTask.fromResult(QuickDocElementInfo(url, null, null)) }
      RdTask.fromResult(session)
    }

    val target = project.getService(EditorDocumentationTargetProvider::class.java).documentationTargets(editor, 7).single()
    assertEquals("<b>7</b>", target.html())
    assertEquals("a.txt", target.computePresentation().locationText)
    // The link resolves through the session's fetchInfoByLink, which returns the URL itself as the
    // HTML.
    assertEquals("psi_element://b", (target as ThinClientDocumentationTarget).resolveLink("psi_element://b")!!.target.html())
  }
}
