package com.jetbrains.rdserver.actions.timestamps

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBar

/** The nodes of the project view that a client's action was invoked on. */
class BackendProjectViewSelection(private val nodes: List<AbstractTreeNode<*>>) {
  @Suppress("UNUSED_PARAMETER")
  fun getNodes(session: ClientProjectSession): List<AbstractTreeNode<*>> = nodes
}

/** The status bar that a client's action was invoked in: the project's, showing the client's file editor. */
class BackendMockStatusBar(override val project: Project, val currentEditor: FileEditor?) : StatusBar
