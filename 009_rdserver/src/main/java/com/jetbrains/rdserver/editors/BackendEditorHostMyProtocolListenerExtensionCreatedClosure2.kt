package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Collects the editor states of the given text controls for the captured session.
 */
internal class BackendEditorHostMyProtocolListenerExtensionCreatedClosure2(
    private val session: ClientAppSession
) : suspend (Lifetime, List<TextControlId>) -> RdPatch {

    override suspend fun invoke(lifetime: Lifetime, controlIds: List<TextControlId>): RdPatch {
        return getEditorStates(session, controlIds)
    }
}
