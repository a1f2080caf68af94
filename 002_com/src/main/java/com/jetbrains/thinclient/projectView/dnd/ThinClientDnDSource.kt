package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDSource
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.codeWithMe.model.RdDndAction
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.Point

/** Source side of drag-n-drop in the client's project view: drags the selected nodes of the host. */
internal class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDSource {
  private fun selectedIds(): List<Int> = pane.getSelectedNodes(ThinClientProjectViewNode::class.java).mapNotNull { it.id }

  override fun canStartDragging(action: DnDAction, dragOrigin: Point): Boolean = selectedIds().isNotEmpty()

  override fun startDragging(action: DnDAction, dragOrigin: Point): DnDDragStartBean =
    DnDDragStartBean(ThinClientDndAttachedObject.ProjectViewItems(selectedIds()))
}

/** Sends the drop to the host once the drop itself is over. */
internal fun scheduleRunDndActionOnBackend(action: RdDndAction, pane: ThinClientProjectViewPane) =
  ApplicationManager.getApplication().invokeLater { pane.binding.model.runDndAction.fire(action) }
