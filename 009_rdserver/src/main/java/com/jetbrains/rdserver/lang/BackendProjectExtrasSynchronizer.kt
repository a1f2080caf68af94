/*
 * Fills a remote client's project-extras model when its project session is being set up. As a
 * RemoteClientSessionListener it acts before the session is initialized and launches work in the
 * session's lifetime, passing it the session and the model. A closure class that writes the
 * project's name and base path into such a model is also declared here.
 */
package com.jetbrains.rdserver.lang

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.ProjectExtrasModel
import com.jetbrains.codeWithMe.model.projectExtrasModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.coroutines.launch
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.core.protocolModel
import kotlinx.coroutines.CoroutineScope

/** Gives a remote client the extras of its project once its project session starts. */
internal class BackendProjectExtrasSynchronizer : RemoteClientSessionListener {
  override fun beforeProjectSessionInitialized(lifetimeDef: LifetimeDefinition, session: RemoteProjectSessionImpl) {
    // The LifetimeDefinition is passed on as a Lifetime, so the launched work ends when the
    // session's lifetime does.
    projectSessionInitialized(lifetimeDef, session)
  }

  private fun projectSessionInitialized(lifetime: Lifetime, session: ClientProjectSession) {
    // The model is taken from the session's protocol before launching and given to the closure
    // together with the session.
    lifetime.launch(action = BackendProjectExtrasSynchronizerProjectSessionInitializedClosure(session, session.protocolModel.projectExtrasModel))
  }
}

internal class BackendProjectExtrasSynchronizerProjectSessionInitializedClosure1x1(
  private val session: ClientProjectSession,
  private val model: ProjectExtrasModel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // basePath is nullable, so a project without a base path puts null into the model.
    model.projectName.set(session.project.name)
    model.basePath.set(session.project.basePath)
  }
}
