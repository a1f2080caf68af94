package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import kotlinx.coroutines.coroutineScope

/** Several groups shown as one under a composite id: its children are theirs, in one list. */
class CompositeIdWrapperGroup(val id: String, val actions: List<AnAction>) : ActionGroup() {
  override fun getChildren(e: AnActionEvent?): Array<AnAction> = actions.toTypedArray()

  suspend fun getChildrenFlatList(session: SuspendingUpdateSessionInternal): List<AnAction> =
    coroutineScope(CompositeIdWrapperGroupGetChildrenFlatListClosure1x1(this, session))
}
