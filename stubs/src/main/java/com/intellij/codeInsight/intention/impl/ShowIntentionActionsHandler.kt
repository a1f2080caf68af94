// Stand-in for the IDE host: com.intellij.codeInsight.intention.impl, plain, called members only.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile

object ShowIntentionActionsHandler {
  /** Runs [action] in the file as a command named [commandName]. */
  @JvmStatic
  fun chooseActionAndInvoke(file: PsiFile, editor: Editor?, action: IntentionAction, commandName: String): Boolean {
    CommandProcessor.getInstance().executeCommand(file.project, { action.invoke(file.project, editor, file) }, commandName, null)
    return true
  }
}
