package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.ui.components.breadcrumbs.Crumb
import com.intellij.xml.breadcrumbs.FileBreadcrumbsCollector
import com.jetbrains.rd.ide.editor.crumbsSession
import com.jetbrains.rd.ide.model.RdCrumbModel
import com.jetbrains.rd.platform.util.userData
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.document.textControlModel
import javax.swing.Action

private var Editor.crumbLifetime: Lifetime by userData()

/** The breadcrumbs of the editors that the backend owns: the backend answers the crumb session of the editor's model. */
class ThinClientBreadcrumbsCollector : FileBreadcrumbsCollector() {
  /** A crumb that the backend computed; its context actions run on the backend. */
  class RdCrumb(val project: Project, private val model: RdCrumbModel) : Crumb {
    override fun getText(): String = model.text

    override fun getTooltip(): String? = model.tooltip

    override fun getContextActions(): List<Action> = model.actions.map { ThinClientBreadcrumbsCollectorRdCrumbContextAction(it, this, it.name) }
  }

  override fun handlesEditor(editor: Editor): Boolean = editor.textControlModel != null

  override fun watchForChanges(editor: Editor, disposable: Disposable, changesHandler: Runnable) {
    editor.crumbLifetime = disposable.defineNestedLifetime()
    editor.textControlModel?.crumbsSession?.view(editor.crumbLifetime) { sessionLifetime, session ->
      session?.crumbs?.change?.advise(sessionLifetime) { changesHandler.run() }
    }
  }

  /** The crumbs that the backend has given for [offset]; for another offset, asks for them and has none yet. */
  override fun computeCrumbs(editor: Editor, offset: Int): Iterable<Crumb> {
    val session = editor.textControlModel?.crumbsSession?.value
    if (session?.offset != offset) {
      ThinClientBreadcrumbsCollectorComputeCrumbs(editor, offset)()
      return emptyList()
    }
    return session.crumbs.value.map { RdCrumb(editor.project, it) }
  }
}
