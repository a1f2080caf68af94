package com.jetbrains.rdserver.daemon.tooltips

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.actions.TooltipActionId

/** Makes the actions of the quick fixes that a client's tooltips offer: each runs its intention in its editor. */
object BackendTooltipActionProvider {
  fun getAction(editor: Editor, project: Project, intention: IntentionAction, tooltipActionId: TooltipActionId): AnAction =
    BackendTooltipActionProviderGetActionClosure(editor, project, intention, tooltipActionId)
}
