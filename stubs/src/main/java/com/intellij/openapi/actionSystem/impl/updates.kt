// Stand-in for the IDE host: com.intellij.openapi.actionSystem.impl, plain, called members only.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation

object PresentationFactory {
  const val CACHED_PRESENTATION_KEY: String = "presentation"
}

/** One update of actions for a place: each action is updated once, each group asked for its children once. */
interface SuspendingUpdateSession {
  suspend fun presentation(action: AnAction): Presentation
}

interface SuspendingUpdateSessionInternal : SuspendingUpdateSession {
  /** Each cached value of the session, with its action and kind (presentation or children). */
  fun visitCaches(visitor: (AnAction, String, Any) -> Unit)

  /** The group's children, each of them updated. */
  suspend fun childrenEx(group: ActionGroup): List<AnAction>
}

/** Updates actions with events of its data context and place, caching what each update gives. */
class ActionUpdater(private val project: com.intellij.openapi.project.Project?, private val dataContext: DataContext, private val place: String) :
  SuspendingUpdateSessionInternal {
  private val caches = LinkedHashMap<Pair<AnAction, String>, Any>()

  override suspend fun presentation(action: AnAction): Presentation = cached(action, PresentationFactory.CACHED_PRESENTATION_KEY) {
    action.templatePresentation.clone().also { action.update(AnActionEvent(project, dataContext, place, it)) }
  }

  override suspend fun childrenEx(group: ActionGroup): List<AnAction> {
    presentation(group)
    return cached(group, CACHED_CHILDREN_KEY) { group.getChildren(AnActionEvent(project, dataContext, place)).toList() }
      .onEach { presentation(it) }
  }

  override fun visitCaches(visitor: (AnAction, String, Any) -> Unit) {
    synchronized(caches) { caches.toList() }.forEach { (key, value) -> visitor(key.first, key.second, value) }
  }

  @Suppress("UNCHECKED_CAST")
  private fun <T : Any> cached(action: AnAction, kind: String, compute: () -> T): T =
    synchronized(caches) { caches[action to kind] as T? } ?: compute().also { synchronized(caches) { caches[action to kind] = it } }

  companion object {
    const val CACHED_CHILDREN_KEY: String = "children"
  }
}
