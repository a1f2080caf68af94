// Stand-in for the IDE host: com.intellij.openapi.command, plain, called members only.
package com.intellij.openapi.command

import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.project.Project

enum class UndoConfirmationPolicy { DEFAULT }

/** Runs commands, one at a time on the UI thread, telling the project's undo spy when each starts and finishes. */
class CommandProcessor private constructor() {
  var currentCommand: Runnable? = null
    private set
  var currentCommandName: String? = null
    private set
  val isUndoTransparentActionInProgress: Boolean = false

  fun executeCommand(project: Project?, command: Runnable, name: String?, groupId: Any?) {
    val spy = project?.let { UndoSpy.getInstance(it) }
    currentCommand = command
    currentCommandName = name
    try {
      spy?.commandStarted(project, UndoConfirmationPolicy.DEFAULT)
      command.run()
      spy?.commandFinished(project, name, groupId, false)
    }
    finally {
      currentCommand = null
      currentCommandName = null
    }
  }

  companion object {
    private val instance = CommandProcessor()

    @JvmStatic
    fun getInstance(): CommandProcessor = instance
  }
}
