/*
 * Walks the cached results of a suspending action update session and turns them into remote
 * models: presentations, group children lists and inline action lists, each keyed by an action id.
 * Ids come from BackendActionIdProvider first, then an ActionWithMergeId merge id, then an id
 * created by DynamicActionsIdHolder. Groups whose children were cached but whose presentation was
 * not get their presentations computed concurrently after the walk. When a target group is passed,
 * the result is checked and missing cached data is logged as an error.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.ActionUpdater
import com.intellij.openapi.actionSystem.impl.PresentationFactory
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal val LOG = logger<BackendAsyncActionHost>()

internal val CompositeIdWrapperGroupKey = Key.create<List<AnAction>>("list")

/**
 * Returns presentations, group children and inline actions, in that order; the presentation list
 * holds cached entries first, followed by those computed for groups that lacked one.
 */
suspend fun dumpUpdateSessionCaches(updateSession: SuspendingUpdateSession,
                                            session: ClientAppSession,
                                            converter: BackendActionConverter,
                                            options: BackendActionConverter.Options,
                                            targetGroup: ActionGroup?
): Triple<MutableList<ActionIdAndPresentationModel>,
          MutableList<GroupIdAndChildrenModel>,
          MutableList<GroupIdAndChildrenModel>
  > {
  @Suppress("DEPRECATION")
  val dynamicIdsHolder = (session as ComponentManagerEx).getServiceAsync(DynamicActionsIdHolder::class.java)
  // Collects the ids that received a cached presentation, so groups still without one can be found
  // after the walk.
  val childrenAvailableIds = HashSet<String>()
  // Maps each id that had cached children to its group action; every entry added to childrenResult
  // has a matching entry here, which lets the later getValue call succeed.
  val childrenMap = HashMap<String, AnAction>()

  val presentationResult = ArrayList<ActionIdAndPresentationModel>()
  val childrenResult = ArrayList<GroupIdAndChildrenModel>()
  val inlineActionsResult = ArrayList<GroupIdAndChildrenModel>()

  (updateSession as SuspendingUpdateSessionInternal).visitCaches { action, key: String, value ->
    if (action is Separator || action is EmptyAction || action is CompositeIdWrapperGroup) {
      return@visitCaches
    }
    val behaviour = (action as? ActionRemoteBehaviorSpecification)?.behavior
    // Frontend-only actions are handled by the frontend, so the backend sends nothing for them.
    if (behaviour == ActionRemoteBehavior.FrontendOnly) {
      return@visitCaches
    }

    // The provider id wins; a merge id lets different actions share one id, and the dynamic holder
    // is the fallback when neither exists.
    val id = BackendActionIdProvider.getId(action, session) ?: (action as? ActionWithMergeId)?.mergeId ?: dynamicIdsHolder.getOrCreateId(action)

    when (key) {
      PresentationFactory.CACHED_PRESENTATION_KEY -> {
        val presentation = value as Presentation
        val model = presentation.toModel(action)
        presentationResult.add(ActionIdAndPresentationModel(id, model))
        childrenAvailableIds.add(id)
        (presentation.getClientProperty(ActionUtil.INLINE_ACTIONS) as List<AnAction>?)?.let {
          val actions = it.mapNotNull { action -> converter.createModel(action, options) }
          inlineActionsResult.add(GroupIdAndChildrenModel(id, actions))
        }
      }
      ActionUpdater.CACHED_CHILDREN_KEY -> {
        val children = value as List<AnAction>
        childrenResult.add(GroupIdAndChildrenModel(id, children.mapNotNull {
          // Frontend-only children are removed here, matching the skip applied to cached entries
          // above.
          if ((it as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) return@mapNotNull null
          converter.createModel(it, options)
        }))
        childrenMap[id] = action
      }
    }
  }

  // Groups whose own presentation is not cached get it computed concurrently
  coroutineScope {
    // Example: group "g" has cached children but no cached presentation, so it is selected here
    // and its presentation is requested from the update session.
    val items = childrenResult.filter { !childrenAvailableIds.contains(it.id) }
    items.map { model ->
      async {
        val action = childrenMap.getValue(model.id)
        ActionIdAndPresentationModel(model.id, updateSession.presentation(action).toModel(action))
      }
    }.awaitAll().toCollection(presentationResult)
  }

  targetGroup?.let { checkResultForTargetGroup(it, session, presentationResult, childrenResult, childrenMap) }

  return Triple(presentationResult, childrenResult, inlineActionsResult)
}

private fun checkResultForTargetGroup(targetGroup: ActionGroup,
                                      session: ClientAppSession,
                                      presentations: MutableList<ActionIdAndPresentationModel>,
                                      children: MutableList<GroupIdAndChildrenModel>,
                                      childrenMap: HashMap<String, AnAction>) { when {
  // When nothing at all was cached, the whole update is reported, using the wrapper's own id if
  // there is one.
  presentations.isEmpty() && children.isEmpty() -> {
    val id = (targetGroup as? CompositeIdWrapperGroup)?.id ?: BackendActionIdProvider.getId(targetGroup, session)
    LOG.error("No cached groups found for ${targetGroup.javaClass.name} with id $id")
  }

  else -> {
    // For a composite wrapper, each wrapped action is checked; otherwise only the target itself
    // is.
    val unpublishedActions = (targetGroup as? CompositeIdWrapperGroup)?.actions ?: listOf(targetGroup)
    val unmodifiedActions = unpublishedActions.asSequence().filterIsInstance<ActionGroup>()
      .mapNotNull {
        val id = BackendActionIdProvider.getId(it, session)
        // Only groups are checked, and a group counts as missing when its provider id has no
        // cached children entry.
        if (childrenMap[id] == null) id else null
      }
    val missingIds = unmodifiedActions.joinToString(separator = ", ")
    // The joined string is empty only when no group is missing, so no error is logged in that
    // case.
    if (missingIds.isNotEmpty())
      LOG.error("Missing cached children for those groups: $missingIds")
  }
} }
