/*
 * A suspendable function object that opens an accumulating undo-snapshot session on the client's
 * engine and runs the given block against the client session. It then waits for that session to
 * complete while global markup is suppressed, and clears the undo name unless an action timestamp
 * is current.
 */
package com.jetbrains.rdserver.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.CommandProcessor
import com.jetbrains.rd.ide.model.ChangeReason
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.using
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.daemon.BackendMarkupSuppressors
import com.jetbrains.rdserver.requests.getEngine
import kotlinx.coroutines.CoroutineScope

internal class BackendUndoSpyWithStartSessionClosure1x1(
    private val session: ClientAppSession,
    private val operationDetails: String,
    private val block: (ClientAppSession) -> Unit,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    BackendUndoManager.setNameIfNotDefined()

    val engine = session.getEngine()

    // The session is opened before the block runs, tagged with UNDO_SPY_COMMAND and the current
    // command's class, or null when no command is active.
    val kotlinSession = engine.openAccumulatingSession(isUndoSnapshot = true, operationDetails, ChangeReason.UNDO_SPY_COMMAND,
                                                       CommandProcessor.getInstance().currentCommand?.let { it.javaClass },
                                                       session,
    )

    block(session)

    // Keep global markup suppressed until the accumulated patch session completes
    Lifetime.using { lt ->
      BackendMarkupSuppressors.getInstance(session).globalSuppressor.suppress(lt, operationDetails)
      // This suspends; the suppression is tied to lt, which ends when using exits, whether
      // normally or by exception.
      kotlinSession.session.awaitCompleted()
    }

    // The name stays set while an action timestamp is current.
    if(ActionTimestamp.getCurrent() == null) {
      BackendUndoManager.clearName()
    }

  }
}
