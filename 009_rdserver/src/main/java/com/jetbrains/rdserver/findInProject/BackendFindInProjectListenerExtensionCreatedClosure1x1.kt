/*
 * Suspending function object that carries one find-in-project request and, when invoked, passes it
 * to the listener's scheduleFindUsages. The scope argument is ignored, and the captured lifetime,
 * session, find model and RD session are forwarded unchanged.
 */
package com.jetbrains.rdserver.findInProject

import com.intellij.codeWithMe.asContextElement
import com.intellij.find.FindModel
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.RdFindInProjectSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal class BackendFindInProjectListenerExtensionCreatedClosure1x1(
    private val session: ClientProjectSession,
    private val listener: BackendFindInProjectListener,
    private val sessionLifetime: Lifetime,
    private val findModel: FindModel,
    private val findInProjectSession: RdFindInProjectSession
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Run the search under the client id of the session that requested it
        withContext(session.clientId.asContextElement()) {
            // withContext waits for this call to return, so invoke finishes only once scheduling
            // under that client id is done.
            listener.scheduleFindUsages(sessionLifetime, session, findModel, findInProjectSession)
        }
    }
}
