// Working replacement for the rd library: com.jetbrains.rd.ide.document, called members only.
package com.jetbrains.rd.ide.document

import com.intellij.openapi.editor.Document
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdTextItem
import com.jetbrains.rd.ide.requests.PatchEngine

/** Keeps a client's copy of a document: its changes go into the engine's patches. */
open class PatchEngineDocumentSynchronizer(private val engine: PatchEngine, val documentId: RdDocumentId, val document: Document) {
  /** Sends the whole text, as the client's copy starts from it. */
  fun sendInitialTextChange() {
    engine.currentChangeScope.pushChange(RdTextItem(documentId, document.text))
  }
}
