// Stand-in for the IDE host: com.intellij.xml.breadcrumbs, plain, called members only.
package com.intellij.xml.breadcrumbs

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.Editor
import com.intellij.ui.components.breadcrumbs.Crumb

/** Gives the breadcrumbs of the editors it handles (extension `com.intellij.fileBreadcrumbsCollector`). */
abstract class FileBreadcrumbsCollector {
  abstract fun handlesEditor(editor: Editor): Boolean

  /** Runs [changesHandler] whenever the crumbs of [editor] change, until [disposable] is disposed. */
  abstract fun watchForChanges(editor: Editor, disposable: Disposable, changesHandler: Runnable)

  abstract fun computeCrumbs(editor: Editor, offset: Int): Iterable<Crumb>
}
