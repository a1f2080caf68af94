/*
 * Checks that the ModCommandExecutor service refuses, for a guest client, a composite command that
 * holds a part not allowed remotely. A refused composite returns a non-null message and leaves the
 * file unchanged, while a lone file text update from the same guest succeeds. Run without the
 * guest's ClientId, the composite returns no message.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientType
import com.intellij.openapi.components.service
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.remoteProjectSession
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.nio.file.Files

class RemoteModCommandExecutorTest {
  @Test
  fun `a guest's commands that are not available remotely become an error, the others run`() {
    val lifetime = LifetimeDefinition()
    val guest = remoteProjectSession(lifetime, ClientType.GUEST)
    val file = VirtualFile(Files.writeString(Files.createTempFile("mod", ".txt"), "old"))
    val executor = service<ModCommandExecutor>()
    val context = ActionContext(guest.project, null)
    // Pairing a file edit with a system options update makes the whole composite fail for the
    // guest, so the file edit inside it is not applied either.
    val options = ModCompositeCommand(listOf(ModUpdateFileText(file, "old", "new"), ModUpdateSystemOptions(listOf("option"))))

    assertNotNull(ClientId.withClientId(guest.clientId) { executor.executeInBatch(context, options) }.message)
    assertEquals("old", FileDocumentManager.getInstance().getDocument(file).text)
    assertNull(ClientId.withClientId(guest.clientId) { executor.executeInBatch(context, ModUpdateFileText(file, "old", "new")) }.message)
    assertEquals("new", FileDocumentManager.getInstance().getDocument(file).text)
    // Outside the guest's ClientId scope the same composite returns no error message.
    assertNull(executor.executeInBatch(context, options).message)
    lifetime.terminate()
  }
}
