/*
 * Steers a tree walk to one node by its id, using the target's ancestor ids, which are gathered
 * once when the visitor is made.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.codeWithMe.model.RdProjectViewModel
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import javax.swing.tree.TreePath

/** Walks down to the node with [id], through its ancestors only. */
class ThinClientTreeVisitor(model: RdProjectViewModel, private val id: Int) : TreeVisitor {
  private val ancestors = generateSequence(model.nodes[id]?.parentId) { model.nodes[it]?.parentId }.toSet()

  override fun visit(path: TreePath): TreeVisitor.Action {
    val nodeId = (path.lastPathComponent as? ThinClientProjectViewNode)?.id
    // The id-less root and each ancestor are entered, every other subtree is skipped, and the walk
    // stops at the target.
    return when {
      nodeId == id -> TreeVisitor.Action.INTERRUPT
      nodeId == null || nodeId in ancestors -> TreeVisitor.Action.CONTINUE
      else -> TreeVisitor.Action.SKIP_CHILDREN
    }
  }
}
