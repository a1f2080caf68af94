/*
 * Saves all unsaved documents from a suspending caller.
 */
package com.jetbrains.rdserver.session2

import com.intellij.openapi.application.edtWriteAction
import com.intellij.openapi.fileEditor.FileDocumentManager

class SaveDocumentsAction {
  suspend fun run() {
    // The save runs as a write action on the event dispatch thread.
    edtWriteAction(::saveAllDocuments2)
  }

  private fun saveAllDocuments2() {
    FileDocumentManager.getInstance().saveAllDocuments()
  }
}
