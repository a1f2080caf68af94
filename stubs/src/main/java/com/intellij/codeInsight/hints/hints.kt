// Stand-in for the IDE host: com.intellij.codeInsight.hints, plain, called members only.
package com.intellij.codeInsight.hints

import com.intellij.codeInsight.hints.declarative.InlayActionData
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import javax.swing.Icon

class NoSettings

data class SettingsKey<T>(val id: String)

interface InlayHintsProvider<T : Any> {
  val key: SettingsKey<T>

  fun getName(): String

  fun getDescription(): String?

  fun getCollectorFor(file: PsiFile, editor: Editor, settings: T, sink: InlayHintsSink): InlayHintsCollector?
}

interface InlayHintsCollector {
  /** Adds the hints of the element to the sink; false stops the walk over the file. */
  fun collect(element: PsiElement, editor: Editor, sink: InlayHintsSink): Boolean
}

/** What an inlay shows, and what a click on it does. */
class InlayPresentation(val text: String, val icon: Icon?, val actionData: InlayActionData?)

/** Collects the inlays that the collectors add, by offset. */
class InlayHintsSink {
  val inlineElements: MutableList<Pair<Int, InlayPresentation>> = ArrayList()

  fun addInlineElement(offset: Int, presentation: InlayPresentation) {
    inlineElements.add(offset to presentation)
  }
}
