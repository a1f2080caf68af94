// Stand-in for the IDE host: com.intellij.openapi.editor.markup, plain, called members only.
package com.intellij.openapi.editor.markup

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.util.UserDataHolderBase
import java.awt.Color
import java.util.concurrent.CopyOnWriteArrayList

data class TextAttributes(val foregroundColor: Color?, val effectType: Int) {
  companion object {
    const val LINE_UNDERSCORE: Int = 1
  }
}

/** A range of a document with the attributes it is shown with. */
class RangeHighlighter(val startOffset: Int, val endOffset: Int, val textAttributesKey: TextAttributesKey?) : UserDataHolderBase()

/** The highlighters of a document or of an editor. */
class MarkupModel {
  private val highlighters = CopyOnWriteArrayList<RangeHighlighter>()

  val allHighlighters: Array<RangeHighlighter>
    get() = highlighters.toTypedArray()

  fun addRangeHighlighter(key: TextAttributesKey?, startOffset: Int, endOffset: Int): RangeHighlighter =
    RangeHighlighter(startOffset, endOffset, key).also { highlighters.add(it) }

  fun removeHighlighter(highlighter: RangeHighlighter) {
    highlighters.remove(highlighter)
  }
}

/** The highlighters of each document, shared by its editors. */
object DocumentMarkupModel {
  private val models = java.util.WeakHashMap<com.intellij.openapi.editor.Document, MarkupModel>()

  @JvmStatic
  fun forDocument(document: com.intellij.openapi.editor.Document, @Suppress("UNUSED_PARAMETER") project: com.intellij.openapi.project.Project?, create: Boolean): MarkupModel? =
    synchronized(models) { if (create) models.getOrPut(document, ::MarkupModel) else models[document] }
}
