/*
 * A suspending action that closes a composite's file only when the composite has no providers at
 * the moment it runs.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.impl.EditorComposite
import kotlinx.coroutines.CoroutineScope

/**
 * If the `composite` is empty, then close the `file`
 */
internal class GuestFileEditorManagerScheduleCloseIfEmptyClosure1x1(
    private val composite: EditorComposite,
    private val manager: GuestFileEditorManager,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The sequence is checked at invoke time, so if any provider is present then, nothing is
        // closed.
        if (composite.providerSequence.none()) {
            manager.closeFile(composite.file, true)
        }
    }
}
