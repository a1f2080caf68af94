/*
 * Makes a synchronizer for the client's copy of a document only when the id's path names a regular
 * file; a missing path or a directory gives null.
 */
package com.jetbrains.rdserver.document

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.document.PatchEngineDocumentSynchronizer
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rdserver.requests.getEngine
import java.nio.file.Files
import java.nio.file.Path

/** The synchronizer of the client's copy of the document, when its file exists. */
fun RdDocumentId.toSynchronizerOrNull(session: ClientAppSession): PatchEngineDocumentSynchronizer? {
  val file = Path.of(fileId.path).takeIf { Files.isRegularFile(it) } ?: return null
  // Pairs the session's engine with this id and the file's document.
  return PatchEngineDocumentSynchronizer(session.getEngine(), this, FileDocumentManager.getInstance().getDocument(VirtualFile(file)))
}
