// Stand-in for the IDE host: com.intellij.ide.projectView, plain, called members only.
package com.intellij.ide.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/** A node of the project view; it may stand for a file. */
abstract class ProjectViewNode<T>(project: Project, value: T) : AbstractTreeNode<T>(project, value) {
  open val virtualFile: VirtualFile? get() = null
}
