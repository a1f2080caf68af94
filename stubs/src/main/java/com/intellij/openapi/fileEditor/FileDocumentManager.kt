// Stand-in for the IDE host: com.intellij.openapi.fileEditor, plain, called members only.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Files
import java.util.concurrent.ConcurrentHashMap

/** The documents of files: loaded from the file once, written back when saved. */
class FileDocumentManager private constructor() {
  private val documents = ConcurrentHashMap<VirtualFile, Document>()
  private val savedStamps = ConcurrentHashMap<Document, Long>()

  fun getDocument(file: VirtualFile): Document = documents.computeIfAbsent(file) {
    DocumentImpl(String(file.contentsToByteArray())).also { savedStamps[it] = it.modificationStamp }
  }

  fun getFile(document: Document): VirtualFile? = documents.entries.firstOrNull { it.value === document }?.key

  /** Writes every document changed since it was loaded or saved to its file. */
  fun saveAllDocuments() {
    for ((file, document) in documents) {
      if (savedStamps[document] == document.modificationStamp) continue
      Files.writeString(file.toNioPath(), document.text)
      savedStamps[document] = document.modificationStamp
    }
  }

  companion object {
    private val instance = FileDocumentManager()

    @JvmStatic
    fun getInstance(): FileDocumentManager = instance
  }
}
