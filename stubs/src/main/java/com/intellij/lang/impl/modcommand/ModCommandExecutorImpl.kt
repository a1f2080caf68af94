// Stand-in for the IDE host: com.intellij.lang.impl.modcommand, plain, called members only.
package com.intellij.lang.impl.modcommand

import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileDocumentManager

/** Carries out the file text updates of a command; an error message ends a batch with it. The other commands change nothing here. */
open class ModCommandExecutorImpl : ModCommandExecutor {
  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    executeInBatch(context, command)
  }

  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult = when (command) {
    is ModCompositeCommand -> command.commands().map { executeInBatch(context, it) }.firstOrNull { it.message != null }
                              ?: ModCommandExecutor.BatchExecutionResult(null)
    is ModUpdateFileText -> {
      FileDocumentManager.getInstance().getDocument(command.file).setText(command.newText)
      ModCommandExecutor.BatchExecutionResult(null)
    }
    is ModDisplayMessage -> ModCommandExecutor.BatchExecutionResult(command.messageText.takeIf { command.kind == ModDisplayMessage.MessageKind.ERROR })
    else -> ModCommandExecutor.BatchExecutionResult(null)
  }
}
