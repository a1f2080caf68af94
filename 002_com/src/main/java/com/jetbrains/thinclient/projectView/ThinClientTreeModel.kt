package com.jetbrains.thinclient.projectView

import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.platform.util.getLifetime
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/** The tree of the host's project view nodes under a root without a node of its own; it is told anew as the host's nodes change. */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val root = ThinClientProjectViewNode(binding, null)
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()

  init {
    binding.model.nodes.adviseAddRemove(binding.project.getLifetime()) { _, _, _ -> invalidate() }
  }

  override fun getRoot(): Any = root

  private fun children(parent: Any?): List<ThinClientProjectViewNode> = (parent as ThinClientProjectViewNode).getChildren().toList()

  override fun getChild(parent: Any?, index: Int): Any = children(parent)[index]

  override fun getChildCount(parent: Any?): Int = children(parent).size

  override fun isLeaf(node: Any?): Boolean = (node as ThinClientProjectViewNode).descriptor?.isLeaf ?: false

  override fun valueForPathChanged(path: TreePath?, newValue: Any?) {}

  override fun getIndexOfChild(parent: Any?, child: Any?): Int = children(parent).indexOf(child)

  override fun addTreeModelListener(listener: TreeModelListener) {
    listeners.add(listener)
  }

  override fun removeTreeModelListener(listener: TreeModelListener) {
    listeners.remove(listener)
  }

  /** Runs [action] on the UI thread: now when on it, else later. */
  fun runOrInvokeLater(action: Runnable) = UIUtil.invokeLaterIfNeeded(action)

  /** Tells the tree that all of it may have changed. */
  fun invalidate() = runOrInvokeLater { listeners.forEach { it.treeStructureChanged(TreeModelEvent(this, TreePath(root))) } }

  /** Tells the tree that the nodes of [paths] changed: their presentation, or with [structure] what is under them too. */
  fun refresh(paths: List<TreePath>, structure: Boolean) = runOrInvokeLater {
    for (path in paths) {
      val event = TreeModelEvent(this, path)
      listeners.forEach { if (structure) it.treeStructureChanged(event) else it.treeNodesChanged(event) }
    }
  }
}
