/*
 * Binds an editor to a remote app session's editor host. The editor is on a five-letter file with
 * its caret at 3. The test then asks for that editor's state through textControlHostModel. The
 * reply is one patch with a text item for the document, followed by a caret item, and the document
 * id's path maps back to the file on disk.
 */
package com.jetbrains.rdserver.editors

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdCaretItem
import com.jetbrains.rd.ide.model.RdTextItem
import com.jetbrains.rd.ide.model.textControlHostModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.remoteProjectSession
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.nio.file.Path

class BackendEditorHostTest {
  @Test
  fun `a client gets the text and caret of its editors as one patch`() = runBlocking<Unit> {
    val lifetime = LifetimeDefinition()
    val session = remoteProjectSession(lifetime).appSession
    val file = Files.writeString(Files.createTempDirectory("editors").resolve("a.txt"), "hello")
    // The editor has no project. Its document comes from the file's VirtualFile.
    val editor = Editor(null, FileDocumentManager.getInstance().getDocument(VirtualFile(file)))
    editor.caretModel.offset = 3
    val id = BackendEditorHost.getInstance(session).bind(editor)

    // getEditorStates takes a list of ids. For one id, the patch holds the text item before the
    // caret item.
    val patch = withTimeout(5000) { session.protocol.textControlHostModel.getEditorStates.startSuspending(listOf(id)) }
    assertEquals(listOf(RdTextItem(id.documentId, "hello"), RdCaretItem(id, 3)), patch.items)
    assertEquals(Path.of(id.documentId.fileId.path), file)
    lifetime.terminate()
  }
}
