/*
 * Suspend function object that, when run, initializes the service's host user, bound to the
 * lifetime of the service's project.
 */
package com.intellij.cwm.plugin.following

import com.intellij.openapi.rd.util.lifetime
import kotlinx.coroutines.CoroutineScope

internal class FollowMeManagerServiceClosure(private val service: FollowMeManagerService) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    val lifetime = service.project.lifetime
    service.initializeHostUser(lifetime)
  }
}
