/*
 * Answers the client's action requests over its async actions model, whose five calls get handlers
 * at construction. Every request builds its own ActionUpdater, so nothing carries over between
 * requests. Its data context comes from the request's timestamps, while rearranging uses an empty
 * timestamp set. Expanding walks nested groups through that updater, and response turns what the
 * updater gathered into presentations, children and inline actions. Registrations here carry no
 * children, since the client asks for those through getChildren.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.openapi.actionSystem.impl.ActionUpdater
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionComponentRequest
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.AsyncActionGroupExpandResponse
import com.jetbrains.rd.ide.model.AsyncActionRearrangeRequest
import com.jetbrains.rd.ide.model.AsyncActionUpdateRequest
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.ide.model.PresentationModel
import com.jetbrains.rd.ide.model.asyncActionsModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import kotlinx.coroutines.coroutineScope

/**
 * Answers a remote client's requests about the host's actions: a group's children, an action's presentation, a group
 * expanded with everything its update gave, several groups rearranged as one, an action's own component.
 */
class BackendAsyncActionHost(private val session: ClientAppSession) : LifetimedService() {
  /**
   * Read through the registration host on every access rather than stored, so ids match the
   * registry the client already has; that service must exist for the session.
   */
  private val converter: BackendActionConverter
    get() = BackendActionsRegistrationHost.getInstance(session).converter
  /**
   * Children are left out; the client requests them through getChildren.
   */
  private val options = BackendActionConverter.Options(withChildren = false)

  init {
    bindWithModel(session.protocol.asyncActionsModel)
  }

  /**
   * The first four handlers each run in a coroutineScope with an object made from this host and
   * the request.
   */
  private fun bindWithModel(model: AsyncActionsModel) {
    model.getChildren.setSuspend { _, request -> coroutineScope(BackendAsyncActionHostBindWithModelClosure1x1(this, request)) }
    model.updateAction.setSuspend { _, request -> coroutineScope(BackendAsyncActionHostBindWithModelClosure2x1(this, request)) }
    model.expandGroup.setSuspend { _, request -> coroutineScope(BackendAsyncActionHostBindWithModelClosure3x1(this, request)) }
    model.rearrangeActions.setSuspend { _, request -> coroutineScope(BackendAsyncActionHostBindWithModelClosure4x1(this, request)) }
    model.getComponent.setSuspend(BackendAsyncActionHostBindWithModelClosure5(this))
  }

  /**
   * An unknown id or a non-group throws IllegalArgumentException from group(); frontend-only
   * children give null and are dropped.
   */
  suspend fun getChildren(request: AsyncActionUpdateRequest): List<ActionRegistrationModel> =
    updateSession(request).childrenEx(group(request.id)).mapNotNull { converter.createModel(it, options) }

  suspend fun updateAction(request: AsyncActionUpdateRequest): PresentationModel {
    val action = action(request.id)
    // The presentation is the one that this request's update session computed, not the template
    // presentation.
    return updateSession(request).presentation(action).toModel(action)
  }

  suspend fun expandGroup(request: AsyncActionUpdateRequest): AsyncActionGroupExpandResponse {
    val group = group(request.id)
    val updateSession = updateSession(request)
    // Runs the update over every nested group first, so the response, read from the same updater,
    // covers them.
    expand(updateSession, group)
    return response(updateSession, group)
  }

  suspend fun rearrangeActions(request: AsyncActionRearrangeRequest): AsyncActionGroupExpandResponse {
    // The composite id joins the requested ids, e.g. ["A", "B"] gives "A;B"; any unknown id
    // throws.
    val group = CompositeIdWrapperGroup(request.ids.joinToString(";"), request.ids.map(::action))
    // No timestamps, so the data context holds only what the data providers give from a snapshot
    // that answers null.
    val updateSession = ActionUpdater(null, ActionTimestampSet(emptyList()).toDataContext(session), request.place)
    // Only the groups among the flat list are expanded; plain actions appear through the update
    // alone.
    group.getChildrenFlatList(updateSession).filterIsInstance<ActionGroup>().forEach { expand(updateSession, it) }
    return response(updateSession, group)
  }

  /** The action's own component as a control of the client; a label with its text for an action without one. */
  suspend fun getComponent(lifetime: Lifetime, request: ActionComponentRequest): BeControl {
    val action = action(request.id)
    // A copy, so the custom component cannot change the action's template presentation.
    val presentation = action.templatePresentation.clone()
    val component = (action as? CustomComponentAction)?.createCustomComponent(presentation, request.place)
    // An action with no custom component, or one that creates none, becomes a label; a null text
    // gives an empty label.
    return component?.toBeModel(TrackOptions(session), lifetime) ?: BeLabel().also { it.text.set(presentation.text ?: "") }
  }

  /**
   * Recursion goes as deep as the groups nest.
   */
  private suspend fun expand(updateSession: ActionUpdater, group: ActionGroup) {
    updateSession.childrenEx(group).filterIsInstance<ActionGroup>().forEach { expand(updateSession, it) }
  }

  private suspend fun response(updateSession: ActionUpdater, group: ActionGroup): AsyncActionGroupExpandResponse {
    val (presentations, children, inlineActions) = dumpUpdateSessionCaches(updateSession, session, converter, options, group)
    return AsyncActionGroupExpandResponse(presentations, children, inlineActions)
  }

  /**
   * The timestamps are turned into a data context through the registered timestamp and data
   * providers.
   */
  private fun updateSession(request: AsyncActionUpdateRequest) =
    ActionUpdater(null, ActionTimestampSet.fromModel(request.timestamps).toDataContext(session), request.place)

  /**
   * IllegalArgumentException names the unknown id.
   */
  private fun action(id: String): AnAction = ActionManager.getInstance().getAction(id) ?: throw IllegalArgumentException("No action $id")

  private fun group(id: String): ActionGroup = action(id) as? ActionGroup ?: throw IllegalArgumentException("$id is not a group")
}
