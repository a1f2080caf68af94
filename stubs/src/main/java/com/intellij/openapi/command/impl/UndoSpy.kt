// Stand-in for the IDE host: com.intellij.openapi.command.impl, plain, called members only.
package com.intellij.openapi.command.impl

import com.intellij.ide.plugins.PluginDescriptorLoader
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project

enum class UndoableActionType { OTHER }

/** Told of the commands and undoable actions of a project. */
interface UndoSpy {
  fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean)
  fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy)
  fun undoableActionAdded(project: Project?, action: UndoableAction, type: UndoableActionType)
  fun commandMergerFlushed(project: Project?)
  fun commandFinished(project: Project?, commandName: String?, commandGroupId: Any?, isTransparent: Boolean)

  companion object {
    /** The project's spy, where the descriptor registers one. */
    @JvmStatic
    fun getInstance(project: Project): UndoSpy? =
      if (PluginDescriptorLoader.getExtensions("com.intellij.projectService").none { it["serviceInterface"] == UndoSpy::class.java.name }) null
      else project.getService(UndoSpy::class.java)
  }
}
