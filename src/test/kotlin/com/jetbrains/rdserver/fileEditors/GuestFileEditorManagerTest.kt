package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.fileEditor.FileEditorComposite
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.remoteProjectSession
import com.jetbrains.rdserver.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.nio.file.Files

class GuestFileEditorManagerTest {
  @Test
  fun `a guest's file opens with its editors shown on the client, and a tab that gets no editor closes again`() = runBlocking<Unit> {
    val lifetime = LifetimeDefinition()
    val session = remoteProjectSession(lifetime)
    val events = ArrayList<String>()
    session.project.messageBus.connect().subscribe(GuestFileEditorManagerListener.TOPIC,
      object : GuestFileEditorManagerListener {
        override fun fileOpened(manager: GuestFileEditorManager, file: VirtualFile, composite: FileEditorComposite) {
          events += "opened ${file.name}"
        }

        override fun fileClosed(manager: GuestFileEditorManager, file: VirtualFile) {
          events += "closed ${file.name}"
        }
      })
    val folder = Files.createTempDirectory("guest")
    val file = VirtualFile(Files.writeString(folder.resolve("a.txt"), "text"))
    val manager = GuestFileEditorManager.getInstance(session)

    val composite = manager.openFileAsync(file, FileEditorOpenOptions(requestFocus = true), isRequestedFromFrontend = true)
    val editor = composite.allEditors.single() as TextEditor
    assertEquals("text", editor.editor.document.text)
    assertSame(editor, BackendFileEditorHost.getInstance(session).getEditor(manager.getEditorIds(composite).single()))
    assertSame(composite, manager.openFileAsync(file, FileEditorOpenOptions(), isRequestedFromFrontend = false))

    manager.openFileAsync(VirtualFile(folder), FileEditorOpenOptions(), isRequestedFromFrontend = true)
    waitFor { events.takeIf { "closed ${folder.fileName}" in it } }
    assertEquals(listOf("opened a.txt", "opened ${folder.fileName}", "closed ${folder.fileName}"), events)
    assertEquals(listOf(file), manager.openFiles.toList())
    lifetime.terminate()
  }
}
