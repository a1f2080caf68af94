// Stand-in for the IDE host: com.intellij.execution.impl, plain, called members only.
package com.intellij.execution.impl

import com.intellij.openapi.editor.Document

object EditorHyperlinkSupport {
  /** The text of the line, with its line break when [includeEol] asks for it and there is one. */
  @JvmStatic
  fun getLineText(document: Document, lineNumber: Int, includeEol: Boolean): String {
    val end = document.getLineEndOffset(lineNumber)
    val withBreak = includeEol && end < document.text.length
    return document.text.substring(document.getLineStartOffset(lineNumber), if (withBreak) end + 1 else end)
  }
}
