package com.jetbrains.rdserver.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.requests.PatchEngine
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rdserver.vfs.bind
import kotlinx.coroutines.coroutineScope

/** The undo manager of a remote-development host: what its clients' undo needs to know of the host's undo. */
class BackendUndoManager(project: Project) : UndoManager(project) {
  /** Whether an undo or redo that a client asked for runs now; the host takes no such requests, so never. */
  fun isFrontendRequestProcessing(): Boolean = false

  fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? =
    docRef.document?.let { FileDocumentManager.getInstance().getFile(it) }?.bind(session)

  companion object {
    /** The name of the command that the client's undo shows for the patch being built. */
    @Volatile
    var commandName: String? = null
      private set

    fun setNameIfNotDefined() {
      if (commandName == null) commandName = CommandProcessor.getInstance().currentCommandName
    }

    fun clearName() {
      commandName = null
    }
  }
}

/** Opens the undo spy's patch session for the engine's client and runs [block] in it, until the session closes. */
internal suspend fun PatchEngine.startSession(operationDetails: String, block: (ClientAppSession) -> Unit) =
  coroutineScope(BackendUndoSpyWithStartSessionClosure1x1((this as RdPatchEngine).session, operationDetails, block))
