/*
 * Bundles a list of tree nodes and a navigation request into a suspending block that takes a
 * coroutine scope, which it ignores.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.application.writeIntentReadAction
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import kotlinx.coroutines.CoroutineScope

// Navigates to every given model node under a write-intent read action.
internal class BackendProjectViewPaneBindingNavigateSuspendingClosure3(
  private val modelNodes: List<AbstractTreeNode<*>>,
  private val navigationRequest: RdProjectViewNavigation,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // One write-intent read action covers the whole loop, not one action per node.
    writeIntentReadAction {
      // Each node uses the request's focus flag; an empty list does nothing.
      modelNodes.forEach { it.navigate(navigationRequest.requestFocus) }
    }
  }
}
