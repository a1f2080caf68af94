// Stand-in for the IDE host: com.intellij.platform.backend.documentation, plain, called members only.
package com.intellij.platform.backend.documentation

import com.intellij.model.Pointer
import com.intellij.openapi.editor.Editor
import com.intellij.platform.backend.presentation.TargetPresentation

/** Something that quick documentation is shown for. */
interface DocumentationTarget {
  fun createPointer(): Pointer<out DocumentationTarget>

  fun computePresentation(): TargetPresentation

  fun computeDocumentation(): DocumentationResult?
}

/** The documentation of a target: its HTML, or a computation of it that the host runs in the background. */
sealed interface DocumentationResult {
  class Documentation(val html: String) : DocumentationResult

  class AsyncDocumentation(val supplier: suspend () -> Documentation?) : DocumentationResult

  companion object {
    @JvmStatic
    fun documentation(html: String): Documentation = Documentation(html)

    @JvmStatic
    fun asyncDocumentation(supplier: suspend () -> Documentation?): DocumentationResult = AsyncDocumentation(supplier)
  }
}

/** The target that a link in documentation leads to. */
class LinkResolveResult private constructor(val target: DocumentationTarget) {
  companion object {
    @JvmStatic
    fun resolvedTarget(target: DocumentationTarget): LinkResolveResult = LinkResolveResult(target)
  }
}

/** Gives the documentation targets at an offset of an editor (a project service of the host). */
interface EditorDocumentationTargetProvider {
  fun documentationTargets(editor: Editor, offset: Int): List<DocumentationTarget>
}
