package com.jetbrains.rdserver.projectView

import com.intellij.ide.projectView.ProjectView
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.split.connection.core.transport.server.RdServerConnectionComponent
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.codeWithMe.model.projectViewModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.connectClient
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.fileEditors.GuestFileEditorManager
import com.jetbrains.rdserver.remoteProjectSession
import com.jetbrains.rdserver.session2.SessionHost
import com.jetbrains.rdserver.waitFor
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files
import java.nio.file.Path

class BackendProjectViewPaneBindingTest {
  @Test
  fun `the client's project view follows the tree, shows the selection of a file it asks for, and navigates`() = runBlocking<Unit> {
    val lifetime = LifetimeDefinition()
    val session = remoteProjectSession(lifetime)
    val root = Files.createDirectories(Path.of(session.project.basePath!!))
    val file = Files.writeString(Files.createDirectories(root.resolve("src")).resolve("Main.kt"), "")
    BackendProjectViewPaneBinding.getInstance(session)
    val model = session.protocolModel.projectViewModel

    val main = waitFor { model.nodes.values.firstOrNull { it.name == "Main.kt" } }
    assertEquals("src", model.nodes[main.parentId]!!.name)

    Files.writeString(root.resolve("README.md"), "")
    session.getService(ProjectView::class.java).refresh()
    val readme = waitFor { model.nodes.values.firstOrNull { it.name == "README.md" } }
    assertEquals(true, readme.isLeaf)

    model.selectFile.fire(file.toString())
    val selected = waitFor { model.selection.value?.let { model.nodes[it] } }
    assertEquals("Main.kt", selected.name)

    // the guest's navigation opens the file in its own editors, not in the host's
    model.navigate.fire(RdProjectViewNavigation(listOf(selected.id), requestFocus = true))
    waitFor { GuestFileEditorManager.getInstance(session).openFiles.firstOrNull { it == VirtualFile(file) } }
    assertEquals(emptyList<VirtualFile>(), FileEditorManager.getInstance(session.project).openFiles.toList())
    lifetime.terminate()
  }

  @Test
  fun `a guest's selection shows in its own view and leaves the controller's`() = runBlocking<Unit> {
    val lifetime = LifetimeDefinition()
    val folder = Files.createTempDirectory("project")
    val notes = Files.writeString(folder.resolve("notes.txt"), "")
    val empty = Files.writeString(folder.resolve("empty.txt"), "")
    val server = RdServerConnectionComponent(lifetime, InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0))
    service<SessionHost>().serve(lifetime, server, Project("demo", folder.toString()))
    val (controller, guest) = List(2) {
      val (_, session) = withTimeout(5000) { connectClient(lifetime, server.localAddress) }
      val projectSession = waitFor { session.projectSessions.firstOrNull() } as RemoteProjectSessionImpl
      projectSession.protocolModel.solutionLifecycle.readyForExtsRegistration.set(true)
      val model = projectSession.protocolModel.projectViewModel
      waitFor { model.nodes.values.firstOrNull { it.name == "empty.txt" } }
      model
    }

    controller.selectFile.fire(notes.toString())
    assertEquals("notes.txt", waitFor { controller.selection.value?.let { controller.nodes[it] } }.name)
    guest.selectFile.fire(empty.toString())
    assertEquals("empty.txt", waitFor { guest.selection.value?.let { guest.nodes[it] } }.name)
    assertEquals("notes.txt", controller.nodes[controller.selection.value]!!.name)
    lifetime.terminate()
  }
}
