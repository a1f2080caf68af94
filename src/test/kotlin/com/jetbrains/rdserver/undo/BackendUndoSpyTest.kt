/*
 * Checks that running an undoable command on the backend sends each remote client one RdPatch
 * describing the command. The test watches a session's patch engine and runs a command named
 * Typing, in group group, that reports one undoable action on a temp file. That must produce
 * exactly one patch whose items are, in order, start, undoable action update, descriptor update
 * and finish. Afterwards the backend undo manager must have no command name and the engine no open
 * session.
 */
package com.jetbrains.rdserver.undo

import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdPatch
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorFinish
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorStart
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorUpdate
import com.jetbrains.rd.ide.model.RdPatchUndoableActionUpdate
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.remoteProjectSession
import com.jetbrains.rdserver.requests.getEngine
import com.jetbrains.rdserver.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.nio.file.Files
import javax.swing.SwingUtilities

class BackendUndoSpyTest {
  @Test
  fun `a command with its undoable action reaches each remote client as one patch of command steps`() = runBlocking<Unit> {
    val lifetime = LifetimeDefinition()
    val session = remoteProjectSession(lifetime)
    val project = session.project
    val file = Files.writeString(Files.createTempDirectory("undo").resolve("a.txt"), "text")
    val document = FileDocumentManager.getInstance().getDocument(VirtualFile(file))
    // Patches are collected as they are published; single() later asserts that there is exactly
    // one.
    val patches = ArrayList<RdPatch>()
    (session.appSession.getEngine() as RdPatchEngine).patches.advise(lifetime) { patches += it }
    // An action with empty undo and redo that affects one document; only how it is reported is
    // checked.
    val action = object : UndoableAction {
      override val affectedDocuments = arrayOf(DocumentReference(document))
      override val isGlobal = false
      override fun undo() {}
      override fun redo() {}
    }

    // The command is run on the Swing event thread, and the test waits for it to finish there.
    SwingUtilities.invokeAndWait {
      CommandProcessor.getInstance().executeCommand(project, { UndoManager.getInstance(project).undoableActionPerformed(action) }, "Typing", "group")
    }
    val projectId = RdProjectId(project.name)
    // The action is reported as OTHER with the file's path and a false flag; the group id appears
    // only in the update after it, while the start carries null.
    assertEquals(listOf(RdPatchCmdDescriptorStart("Typing", null, projectId),
                        RdPatchUndoableActionUpdate("OTHER", listOf(RdFileId(VirtualFile(file).path)), false, projectId),
                        RdPatchCmdDescriptorUpdate("Typing", RdStringGroupId("group"), projectId),
                        RdPatchCmdDescriptorFinish(projectId)),
                 patches.single().items.map { (it as RdCmdItem).descriptor })
    // The block yields true once commandName is cleared and null before that, so the wait ends
    // only when the command has fully finished.
    waitFor { BackendUndoManager.commandName.let { if (it == null) true else null } }
    assertNull(session.appSession.getEngine().let { (it as RdPatchEngine).currentSession })
    lifetime.terminate()
  }
}
