// Stand-in for the IDE host: com.jetbrains.rdclient.projectView, plain, called members only.
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDNativeTarget
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.tree.TreePath

/**
 * The drop target of a view's tree on the client: a drop on a row goes before, into or after the row's node (by the third of
 * the row it falls on, a node that takes drops only into itself takes them so), as a copy or a move.
 */
abstract class DnDClientTarget<S : Any, T : Any>(private val pane: AbstractProjectViewPane) : DnDNativeTarget {
  abstract fun getSource(obj: Any): S?

  abstract fun getTarget(path: TreePath): T?

  abstract fun isApplicableFor(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean

  abstract fun getTargetOrderType(target: T): RdDndTargetType

  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  private fun resolve(event: DnDEvent, use: (S, T, RdDndOrderType, RdDndActionType) -> Boolean): Boolean {
    val source = getSource(event.attachedObject) ?: return false
    val tree = pane.tree
    val path = tree.getClosestPathForLocation(event.point.x, event.point.y) ?: return false
    val target = getTarget(path) ?: return false
    val bounds = tree.getPathBounds(path) ?: return false
    val orderType = when {
      getTargetOrderType(target) == RdDndTargetType.Inside -> RdDndOrderType.Inside
      event.point.y < bounds.y + bounds.height / 3 -> RdDndOrderType.Before
      event.point.y >= bounds.y + bounds.height * 2 / 3 -> RdDndOrderType.After
      else -> RdDndOrderType.Inside
    }
    val actionType = if (event.action == DnDAction.COPY) RdDndActionType.Copy else RdDndActionType.Move
    return use(source, target, orderType, actionType)
  }

  override fun update(event: DnDEvent): Boolean = resolve(event, ::isApplicableFor)

  override fun drop(event: DnDEvent) {
    resolve(event) { source, target, orderType, actionType ->
      isApplicableFor(source, target, orderType, actionType).also { if (it) execute(source, target, orderType, actionType) }
    }
  }
}
