// Stand-in for the IDE host: com.intellij.ide.projectView, plain, called members only.
package com.intellij.ide.projectView

import com.intellij.ide.SelectInContext
import com.intellij.ide.SelectInTarget
import com.intellij.ide.projectView.impl.nodes.PsiDirectoryNode
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import java.nio.file.Path
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.DefaultTreeSelectionModel
import javax.swing.tree.TreePath
import javax.swing.tree.TreeSelectionModel

/** The project view of one client: the tree of the project's folder, its selection, and the target that selects a file in it. */
class ProjectView(private val project: Project) {
  /** The project view of one client's session of the project. */
  constructor(session: ClientProjectSession) : this(session.project)

  val treeModel: DefaultTreeModel = DefaultTreeModel(build(PsiDirectoryNode(project, PsiDirectory(project, VirtualFile(Path.of(project.basePath!!))))))
  val selectionModel: TreeSelectionModel = DefaultTreeSelectionModel()

  val selectInTarget: SelectInTarget = object : SelectInTarget {
    override fun selectIn(context: SelectInContext, requestFocus: Boolean) {
      val root = treeModel.root as DefaultMutableTreeNode
      val node = root.depthFirstEnumeration().toList().map { it as DefaultMutableTreeNode }
        .firstOrNull { (it.userObject as? ProjectViewNode<*>)?.virtualFile == context.virtualFile } ?: return
      selectionModel.selectionPath = TreePath(node.path)
    }
  }

  /** Reads the folder again and tells the tree's listeners that its structure changed. */
  fun refresh() {
    val root = treeModel.root as DefaultMutableTreeNode
    root.removeAllChildren()
    build(root.userObject as AbstractTreeNode<*>).children().toList().forEach { root.add(it as DefaultMutableTreeNode) }
    treeModel.reload()
  }

  private fun build(node: AbstractTreeNode<*>): DefaultMutableTreeNode =
    DefaultMutableTreeNode(node).also { treeNode -> node.getChildren().forEach { treeNode.add(build(it)) } }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ProjectView = project.getService(ProjectView::class.java)
  }
}
