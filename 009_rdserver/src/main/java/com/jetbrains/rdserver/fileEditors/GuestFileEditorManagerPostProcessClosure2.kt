/*
 * A suspending action, run with a coroutine scope, that closes the file behind a composite once
 * post-processing is done.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.impl.EditorComposite
import kotlinx.coroutines.CoroutineScope

/**
 * Closes the file of the post-processed composite.
 */
internal class GuestFileEditorManagerPostProcessClosure2(
    private val manager: GuestFileEditorManager,
    private val thisPostProcess: FileEditorComposite,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException if the composite is not an EditorComposite; the scope
        // is ignored.
        manager.closeFile((thisPostProcess as EditorComposite).file, true)
    }
}
