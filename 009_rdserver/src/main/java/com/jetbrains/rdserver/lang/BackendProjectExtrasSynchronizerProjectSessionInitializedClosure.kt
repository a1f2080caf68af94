/*
 * Turns a client project session and its extras model into a suspending callback that runs an
 * inner block built from both under supervisorScope.
 */
package com.jetbrains.rdserver.lang

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.ProjectExtrasModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.supervisorScope

/**
 * As a suspend (CoroutineScope) -> Unit, an instance works wherever such a callback is expected.
 */
internal class BackendProjectExtrasSynchronizerProjectSessionInitializedClosure(
  private val session: ClientProjectSession,
  private val model: ProjectExtrasModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Failures of the inner work do not cancel the surrounding scope
    supervisorScope(BackendProjectExtrasSynchronizerProjectSessionInitializedClosure1x1(session, model))
  }
}
