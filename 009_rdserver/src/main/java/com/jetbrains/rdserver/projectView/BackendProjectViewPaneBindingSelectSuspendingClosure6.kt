package com.jetbrains.rdserver.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import kotlinx.coroutines.CoroutineScope

// Notifies listeners that the model selection of the binding changed.
internal class BackendProjectViewPaneBindingSelectSuspendingClosure6(
  private val outer: BackendProjectViewPaneBinding,
  private val modelNode: AbstractTreeNode<*>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    outer.publisher().onModelSelectionChanged(outer, modelNode)
  }
}
