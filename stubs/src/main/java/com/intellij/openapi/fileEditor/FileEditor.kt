// Stand-in for the IDE host: com.intellij.openapi.fileEditor, plain, called members only.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Editor

/** An editor of a file, shown in a tab. */
interface FileEditor

/** A file editor that edits text. */
interface TextEditor : FileEditor {
  val editor: Editor
}
