// Stand-in for the IDE host: com.intellij.openapi.fileEditor, plain, called members only.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/** The editors of a project's open files. */
abstract class FileEditorManager {
  abstract val openFiles: Array<VirtualFile>

  abstract fun openFile(file: VirtualFile, focusEditor: Boolean): Array<FileEditor>

  companion object {
    @JvmStatic
    fun getInstance(project: Project): FileEditorManager = project.getService(FileEditorManager::class.java)
  }
}

/** A place in a file to go to. */
class OpenFileDescriptor(val project: Project, val file: VirtualFile, val line: Int, val column: Int) {
  fun navigate(requestFocus: Boolean) {
    FileEditorManager.getInstance(project).openFile(file, requestFocus)
  }
}
