package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel

/** The registered id of an action; actions registered while the program runs count too. */
object BackendActionIdProvider {
  @Suppress("UNUSED_PARAMETER")
  fun getId(action: AnAction, session: ClientAppSession): String? = ActionManager.getInstance().getId(action)
}

/** Turns the host's actions into the registrations that a client keeps of them. */
class BackendActionConverter(private val session: ClientAppSession) {
  /** [withChildren]: a group's registration lists the ids of its children. */
  class Options(val withChildren: Boolean)

  /** The action's registration, or null for an action that runs on the frontend only. */
  fun createModel(action: AnAction, options: Options): ActionRegistrationModel? {
    if ((action as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) return null
    val children = (action as? ActionGroup)?.takeIf { options.withChildren }?.getChildren(null)?.map(::idOf)
    return ActionRegistrationModel(idOf(action), action is ActionGroup, children, action.templatePresentation.toModel(action))
  }

  private fun idOf(action: AnAction): String = BackendActionIdProvider.getId(action, session) ?: (action as? ActionWithMergeId)?.mergeId
                                               ?: session.getService(DynamicActionsIdHolder::class.java).getOrCreateId(action)
}
