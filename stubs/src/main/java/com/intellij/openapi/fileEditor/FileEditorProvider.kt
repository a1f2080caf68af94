// Stand-in for the IDE host: com.intellij.openapi.fileEditor, plain, called members only.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/** The editors of one file, as they are shown together. */
interface FileEditorComposite {
  val allEditors: List<FileEditor>
}

/** Makes the editors of the files it accepts; plug-ins register them. */
interface FileEditorProvider {
  fun accept(project: Project, file: VirtualFile): Boolean

  fun createEditor(project: Project, file: VirtualFile): FileEditor

  companion object {
    @JvmField
    val EP_FILE_EDITOR_PROVIDER: ExtensionPointName<FileEditorProvider> = ExtensionPointName("com.intellij.fileEditorProvider")
  }
}

/** The host's text editors: for every file that is not a folder. */
class TextEditorProvider : FileEditorProvider {
  override fun accept(project: Project, file: VirtualFile): Boolean = !file.isDirectory

  override fun createEditor(project: Project, file: VirtualFile): FileEditor = object : TextEditor {
    override val editor: Editor = Editor(project, FileDocumentManager.getInstance().getDocument(file))
  }
}
