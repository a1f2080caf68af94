// Stand-in for the IDE host: com.intellij.openapi.fileEditor.impl, plain, called members only.
package com.intellij.openapi.fileEditor.impl

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.FileEditorProvider
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.CompletableDeferred
import java.nio.file.Path

/** The editors of one file tab, with the providers that made them; available once their content has arrived. */
class EditorComposite(val file: VirtualFile, override val allEditors: List<FileEditor>, private val providers: List<FileEditorProvider>) :
  FileEditorComposite {
  private val available = CompletableDeferred<Unit>()

  /** A tab of no file yet. */
  constructor() : this(VirtualFile(Path.of("")), emptyList(), emptyList())

  val providerSequence: Sequence<FileEditorProvider>
    get() = providers.asSequence()

  fun setAvailable() {
    available.complete(Unit)
  }

  suspend fun waitForAvailable() {
    available.await()
  }
}
