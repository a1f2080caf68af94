// Stand-in for the IDE host: com.intellij.openapi.fileEditor.impl, plain, called members only.
package com.intellij.openapi.fileEditor.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.util.concurrent.ConcurrentHashMap

/** Opens one text editor per file, over the file's document. */
open class FileEditorManagerImpl(private val project: Project) : com.intellij.openapi.fileEditor.ex.FileEditorManagerEx() {
  private val editors = ConcurrentHashMap<VirtualFile, TextEditor>()

  override val openFiles: Array<VirtualFile>
    get() = editors.keys.toTypedArray()

  /**
   * Ignores focusEditor and makes only a text editor; the platform asks its editor providers and
   * honours focus.
   */
  override fun openFile(file: VirtualFile, focusEditor: Boolean): Array<FileEditor> = arrayOf(editors.computeIfAbsent(file) {
    val editor = Editor(project, FileDocumentManager.getInstance().getDocument(file))
    object : TextEditor {
      override val editor: Editor = editor
    }
  })
}
