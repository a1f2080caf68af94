/*
 * Termination task for a single project whose follow-up step does nothing.
 */
package com.jetbrains.thinclient.flow

import com.intellij.openapi.project.Project
import com.jetbrains.thinclient.flow.termination.TerminationTask

class ProjectTerminationTask internal constructor(
    private val project: Project,
) : TerminationTask {
    override suspend fun runAfterTermination() {}
    override val message: String
        get() = "$MESSAGE_PREFIX${project.name}"

    companion object {
        private const val MESSAGE_PREFIX = ""
    }
}
