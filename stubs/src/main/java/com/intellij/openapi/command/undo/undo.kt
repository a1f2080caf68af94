// Stand-in for the IDE host: com.intellij.openapi.command.undo, plain, called members only.
package com.intellij.openapi.command.undo

import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project

/** A document that an undoable action changes. */
class DocumentReference(val document: Document?)

interface UndoableAction {
  val affectedDocuments: Array<DocumentReference>?
  val isGlobal: Boolean

  fun undo()

  fun redo()
}

/** Records the undoable actions of a project and tells its undo spy of each. */
abstract class UndoManager(protected val project: Project) {
  /** Whether an undo runs now; this host does not undo, so never. */
  fun isUndoInProgress(): Boolean = false

  fun isRedoInProgress(): Boolean = false

  fun undoableActionPerformed(action: UndoableAction) {
    UndoSpy.getInstance(project)?.undoableActionAdded(project, action, UndoableActionType.OTHER)
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): UndoManager = project.getService(UndoManager::class.java)
  }
}
