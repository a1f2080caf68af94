// Stand-in for the IDE host: com.intellij.ui.tree, plain, called members only.
package com.intellij.ui.tree

import com.intellij.openapi.Disposable
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/** A tree model over another that a tree may load in the background; this host reads the other model on the calling thread. */
class AsyncTreeModel(private val model: TreeModel, @Suppress("UNUSED_PARAMETER") showLoadingNode: Boolean,
                     @Suppress("UNUSED_PARAMETER") parent: Disposable) : TreeModel by model {
  /** Walks the tree with [visitor]: the path where it stopped, or null when it went through. */
  fun accept(visitor: TreeVisitor, @Suppress("UNUSED_PARAMETER") allowLoading: Boolean): Promise<TreePath?> =
    Promises.resolvedPromise(visit(visitor, model, TreePath(model.root)))

  companion object {
    /** The path where [visitor] interrupted the walk from [path] down, or null. */
    internal fun visit(visitor: TreeVisitor, model: TreeModel, path: TreePath): TreePath? {
      when (visitor.visit(path)) {
        TreeVisitor.Action.INTERRUPT -> return path
        TreeVisitor.Action.CONTINUE -> {
          for (i in 0 until model.getChildCount(path.lastPathComponent)) {
            visit(visitor, model, path.pathByAddingChild(model.getChild(path.lastPathComponent, i)))?.let { return it }
          }
        }
        else -> {}
      }
      return null
    }
  }
}

/** Keeps a selection when the selected node goes away: this host lets it go. */
class RestoreSelectionListener : TreeSelectionListener {
  override fun valueChanged(event: TreeSelectionEvent) {}
}
