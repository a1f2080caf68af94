/*
 * Wraps one intention as an IDE action that runs it on the PSI file of a captured editor through
 * the standard intention-invocation handler, with the editor, project, intention and tooltip id
 * fixed at construction.
 */
package com.jetbrains.rdserver.daemon.tooltips

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.rd.actions.TooltipActionId

class BackendTooltipActionProviderGetActionClosure internal constructor(private val editor: Editor,
                                                                        private val project: Project,
                                                                        private val intention: IntentionAction,
                                                                        private val tooltipActionId: TooltipActionId) : AnAction() {

  override fun actionPerformed(e: AnActionEvent) {
    // When the editor has no PSI file for this project, the action silently does nothing.
    val psiFile = PsiUtilBase.getPsiFileInEditor(editor, project) ?: return
    // The event itself is ignored; the tooltip id's text is passed as the action text.
    ShowIntentionActionsHandler.chooseActionAndInvoke(psiFile, editor, intention, tooltipActionId.myActionText)
  }
}
