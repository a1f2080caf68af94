// Stand-in for the IDE host: com.jetbrains.rd.platform.codeWithMe.patchEngine, plain, called members only.
package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlinx.serialization.Serializable

/** Tells the backend which frontend request a call must wait for. */
@Serializable
data class PatchEngineSynchronizationData(val lastQueuedRequest: Long)
