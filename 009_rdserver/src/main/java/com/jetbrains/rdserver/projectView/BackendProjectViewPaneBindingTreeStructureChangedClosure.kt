/*
 * Holds a root so a full resync can run later as a suspending action.
 */
package com.jetbrains.rdserver.projectView

internal class BackendProjectViewPaneBindingTreeStructureChangedClosure(
    private val binding: BackendProjectViewPaneBinding,
    private val root: Any?
) : suspend () -> Unit {
    override suspend fun invoke() {
        // A null root is accepted at construction but throws NullPointerException here.
        binding.startSyncingSuspending(root!!)
    }
}
