/*
 * Implements a suspending function that takes the receiver's direct ActionGroup members, asks the
 * session for each group's children, and returns them as one list.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Loads the children of every nested action group concurrently and joins them into one flat list.
internal class CompositeIdWrapperGroupGetChildrenFlatListClosure1x1(
    private val receiver: CompositeIdWrapperGroup,
    private val session: SuspendingUpdateSessionInternal
) : suspend (CoroutineScope) -> List<AnAction> {
    override suspend fun invoke(scope: CoroutineScope): List<AnAction> {
        // Non-group actions are dropped here; each group gets its own async job in the caller's
        // scope, and awaitAll keeps results in the groups' order.
        return receiver.actions.filterIsInstance<ActionGroup>().map {
            return@map scope.async {
                session.childrenEx(it)
            }
        }.awaitAll().flatten()
    }
}
