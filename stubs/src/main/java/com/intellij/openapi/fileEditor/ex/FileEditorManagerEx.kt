// Stand-in for the IDE host: com.intellij.openapi.fileEditor.ex, plain, called members only.
package com.intellij.openapi.fileEditor.ex

import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project

/** The file editor manager as the platform extends it. */
abstract class FileEditorManagerEx : FileEditorManager() {
  companion object {
    @JvmStatic
    fun getInstanceEx(project: Project): FileEditorManagerEx = getInstance(project) as FileEditorManagerEx
  }
}
