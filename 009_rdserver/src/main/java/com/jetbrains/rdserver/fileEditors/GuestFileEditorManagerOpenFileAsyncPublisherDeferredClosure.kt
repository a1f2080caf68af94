/*
 * Wraps the lookup of the listener publisher as a suspending function of a scope.
 */
package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope

/**
 * Resolves the project's synchronous publisher for [GuestFileEditorManagerListener.TOPIC].
 */
internal class GuestFileEditorManagerOpenFileAsyncPublisherDeferredClosure(
    private val project: Project,
) : suspend (CoroutineScope) -> GuestFileEditorManagerListener {
    /**
     * The message bus is asked on each invoke rather than at construction, and the scope goes
     * unused.
     */
    override suspend fun invoke(scope: CoroutineScope): GuestFileEditorManagerListener =
        project.messageBus.syncPublisher(GuestFileEditorManagerListener.TOPIC)
}
