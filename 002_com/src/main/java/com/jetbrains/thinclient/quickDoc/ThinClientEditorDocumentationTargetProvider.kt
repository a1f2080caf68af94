package com.jetbrains.thinclient.quickDoc

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.EditorDocumentationTargetProvider
import com.jetbrains.rd.platform.util.getLifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rdclient.document.textControlModel

/** The quick documentation of the editors that the backend owns: a target at the offset, documented by the backend. */
class ThinClientEditorDocumentationTargetProvider(val project: Project) : EditorDocumentationTargetProvider {
  private val lifetimes = SequentialLifetimes(project.getLifetime())

  /** The lifetime of the next documentation session; it ends the one before. */
  val nextLifetime: Lifetime
    get() = lifetimes.next()

  override fun documentationTargets(editor: Editor, offset: Int): List<DocumentationTarget> {
    val editorId = editor.textControlModel?.id ?: return emptyList()
    return listOf(ThinClientDocumentationTarget(this, editorId, offset))
  }
}
