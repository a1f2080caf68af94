/*
 * Suspend function object that, when invoked, sets the connected property of the given user
 * properties to the captured Boolean.
 */
package com.intellij.cwm.plugin.following

import com.jetbrains.codeWithMe.model.RdUserProperties
import kotlinx.coroutines.CoroutineScope

internal class GuestFollowMeManagerClosure1x1x2x1(
  private val thisUserProperties: RdUserProperties,
  private val connected: Boolean
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    thisUserProperties.connected.set(connected)
  }
}
