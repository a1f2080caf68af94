package com.jetbrains.rdserver.actions.timestamps

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBar
import com.jetbrains.rdserver.projectView.BackendProjectViewPaneBinding

/** The nodes of the client's project view that its action was invoked on, by the ids the client knows them under. */
class BackendProjectViewSelection(private val nodeIds: List<Int>) {
  fun getNodes(session: ClientProjectSession): List<AbstractTreeNode<*>> =
    BackendProjectViewPaneBinding.getInstance(session).let { binding -> nodeIds.mapNotNull(binding::getNode) }
}

/** The status bar that a client's action was invoked in: the project's, showing the client's file editor. */
class BackendMockStatusBar(override val project: Project, val currentEditor: FileEditor?) : StatusBar
