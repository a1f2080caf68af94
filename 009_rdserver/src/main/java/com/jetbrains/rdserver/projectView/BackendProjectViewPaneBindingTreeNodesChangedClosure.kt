/*
 * Holds one node-changed event so it can run later as a suspending action.
 */
package com.jetbrains.rdserver.projectView

internal class BackendProjectViewPaneBindingTreeNodesChangedClosure(
    private val binding: BackendProjectViewPaneBinding,
    private val node: Any?,
    private val isLeaf: Boolean,
    private val children: List<BackendProjectViewPaneBinding.ChildInfo>
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The node, leaf flag and children captured at construction are passed on unchanged to the
        // binding.
        binding.treeNodesChangedBackground(node, isLeaf, children)
    }
}
