/*
 * Wraps one node of the host's project view and builds its children anew on each call. It scans
 * all model nodes for those whose parentId equals this node's id and orders them by id. The root's
 * id is null, so its children are the nodes with no parent.
 */
package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.RdProjectViewNode
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPaneBinding
import java.nio.file.Path

/** A node of the host's project view on this client; the root has no descriptor. */
class ThinClientProjectViewNode(val binding: ThinClientProjectViewPaneBinding, val descriptor: RdProjectViewNode?) :
  AbstractTreeNode<RdProjectViewNode?>(binding.project, descriptor) {
  val id: Int?
    get() = descriptor?.id

  /** The node's file, where it has one. */
  val virtualFile: VirtualFile?
    get() = descriptor?.path?.let { VirtualFile(Path.of(it)) }

  override fun getChildren(): Collection<ThinClientProjectViewNode> =
    binding.model.nodes.values.toList().filter { it.parentId == id }.sortedBy { it.id }.map { ThinClientProjectViewNode(binding, it) }

  override fun navigate(requestFocus: Boolean) {
    id?.let { binding.navigate(listOf(it), requestFocus) }
  }

  /**
   * Equality rests on binding and id, so wrappers made by separate getChildren calls match each
   * other.
   */
  override fun equals(other: Any?): Boolean = other is ThinClientProjectViewNode && other.binding === binding && other.id == id

  override fun hashCode(): Int = id ?: 0

  override fun toString(): String = descriptor?.name ?: ""
}
