/*
 * Wraps one call to the manager's openImpl as a suspending function of a coroutine scope, so the
 * open can be passed along and run later. All eight values are captured at construction and
 * forwarded unchanged, and the scope argument is never used.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.CoroutineScope

/**
 * Opens the file through the manager's `openImpl` and yields the resulting composite.
 */
internal class GuestFileEditorManagerOpenFileAsyncCompositeClosure(
    private val manager: GuestFileEditorManager,
    private val file: VirtualFile,
    private val options: FileEditorOpenOptions,
    private val publisher: GuestFileEditorManagerListener,
    private val project: Project,
    private val sharedFileEditorManager: FileEditorManagerEx,
    private val providers: List<FileEditorProvider>,
    private val isRequestedFromFrontend: Boolean,
) : suspend (CoroutineScope) -> FileEditorComposite {
    override suspend fun invoke(scope: CoroutineScope): FileEditorComposite {
        // The composite openImpl returns is passed back as is, and any exception it throws reaches
        // whoever invokes this object.
        return manager.openImpl(file, options, publisher, project, sharedFileEditorManager, providers, isRequestedFromFrontend)
    }
}
