// Stand-in for the IDE host: com.intellij.util.ui.tree, plain, called members only.
package com.intellij.util.ui.tree

import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.TreeVisitor
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.TreePath

object TreeUtil {
  /** The tree's own key actions; the host here adds none. */
  @JvmStatic
  @Suppress("UNUSED_PARAMETER")
  fun installActions(tree: JTree) {}

  /** The last object of the path as [type]: a node's user object, else the node itself. */
  @JvmStatic
  fun <T> getLastUserObject(type: Class<T>, path: TreePath?): T? {
    val last = path?.lastPathComponent
    val value = (last as? DefaultMutableTreeNode)?.userObject ?: last
    return if (type.isInstance(value)) type.cast(value) else null
  }

  /** Finds the path that [visitor] stops at and expands its parents; rejected when there is none. */
  @JvmStatic
  fun promiseMakeVisible(tree: JTree, visitor: TreeVisitor): Promise<TreePath?> {
    val path = AsyncTreeModel.visit(visitor, tree.model, TreePath(tree.model.root)) ?: return Promises.rejectedPromise()
    path.parentPath?.let(tree::expandPath)
    return Promises.resolvedPromise(path)
  }

  @JvmStatic
  fun selectPath(tree: JTree, path: TreePath) {
    tree.selectionPath = path
    tree.scrollPathToVisible(path)
  }
}
