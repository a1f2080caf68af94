/*
 * A suspending supplier that returns the file captured at construction, with no lookup or side
 * effect.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.vfs.VirtualFile

/**
 * Yields the captured file.
 */
internal class GuestFileEditorManagerRegisterCompositeAsyncModelClosure2(
    private val file: VirtualFile,
) : suspend () -> VirtualFile {
    override suspend fun invoke(): VirtualFile {
        return file
    }
}
