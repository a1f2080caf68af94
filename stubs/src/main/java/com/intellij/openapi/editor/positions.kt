// Stand-in for the IDE host: com.intellij.openapi.editor, plain, called members only.
package com.intellij.openapi.editor

/** A place in an editor as it is shown. */
data class VisualPosition(val line: Int, val column: Int, val leansForward: Boolean = false)

/** A place in an editor's text. */
data class LogicalPosition(val line: Int, val column: Int, val leansForward: Boolean = false)

/** What an editor has selected. */
class SelectionModel {
  var selectionStart: Int = 0
    private set
  var selectionEnd: Int = 0
    private set

  fun setSelection(start: Int, end: Int) {
    selectionStart = start
    selectionEnd = end
  }
}

/** What an editor is for. */
enum class EditorKind { MAIN_EDITOR, CONSOLE, DIFF, PREVIEW, UNTYPED }
