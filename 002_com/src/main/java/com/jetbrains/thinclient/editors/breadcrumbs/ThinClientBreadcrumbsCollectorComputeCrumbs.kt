/*
 * Requests crumbs for an offset by setting the editor's crumb session to a new session at that
 * offset.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.editor.crumbsSession
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rdclient.document.textControlModel

internal class ThinClientBreadcrumbsCollectorComputeCrumbs(private val editor: Editor, private val offset: Int) {
  operator fun invoke() {
    // Returns early when there is no text control model or crumb session.
    val session = editor.textControlModel?.crumbsSession ?: return
    session.set(CrumbSession(offset, 0))
  }
}
