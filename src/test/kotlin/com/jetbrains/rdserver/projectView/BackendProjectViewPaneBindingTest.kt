/*
 * Checks that BackendProjectViewPaneBinding mirrors the project tree into projectViewModel. The
 * binding also follows a refresh, turns a client's selectFile into a selection, and opens files on
 * navigate. Files are written before the binding is created, and each change is awaited in the
 * model.
 */
package com.jetbrains.rdserver.projectView

import com.intellij.ide.projectView.ProjectView
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.codeWithMe.model.projectViewModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.remoteProjectSession
import com.jetbrains.rdserver.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.nio.file.Files
import java.nio.file.Path

class BackendProjectViewPaneBindingTest {
  @Test
  fun `the client's project view follows the tree, shows the selection of a file it asks for, and navigates`() = runBlocking<Unit> {
    val lifetime = LifetimeDefinition()
    val session = remoteProjectSession(lifetime)
    val root = Files.createDirectories(Path.of(session.project.basePath!!))
    val file = Files.writeString(Files.createDirectories(root.resolve("src")).resolve("Main.kt"), "")
    // Creating the binding is what starts filling model.nodes.
    BackendProjectViewPaneBinding.getInstance(session)
    val model = session.protocolModel.projectViewModel

    val main = waitFor { model.nodes.values.firstOrNull { it.name == "Main.kt" } }
    // Nodes point to their parent by id, and Main.kt's parent must be the src folder.
    assertEquals("src", model.nodes[main.parentId]!!.name)

    Files.writeString(root.resolve("README.md"), "")
    // README.md is written after the tree was sent; the refresh lets it reach the model as a leaf
    // node.
    ProjectView.getInstance(session.project).refresh()
    val readme = waitFor { model.nodes.values.firstOrNull { it.name == "README.md" } }
    assertEquals(true, readme.isLeaf)

    // The client asks for the file by its path; the selection holds a node id, looked up in the
    // nodes.
    model.selectFile.fire(file.toString())
    val selected = waitFor { model.selection.value?.let { model.nodes[it] } }
    assertEquals("Main.kt", selected.name)

    // Navigating to the selected node with focus must open Main.kt in an editor.
    model.navigate.fire(RdProjectViewNavigation(listOf(selected.id), requestFocus = true))
    waitFor { FileEditorManager.getInstance(session.project).openFiles.firstOrNull { it == VirtualFile(file) } }
    lifetime.terminate()
  }
}
