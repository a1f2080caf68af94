package com.jetbrains.thinclient.lux.adapter

import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener

/** Tells the host of each move and resize of the panel. */
internal class LuxPanelResizeListener(private val panel: LuxFrontendPanel) : ComponentAdapter() {
  override fun componentResized(e: ComponentEvent) = panel.adapter.updateSizeForModel()

  override fun componentMoved(e: ComponentEvent) {
    if (panel.isShowing) panel.adapter.updatePositionForModel()
  }
}

/** Tells the host where the panel is each time it or a parent of it moves to another place in the hierarchy, while the lifetime lasts. */
internal class LuxPanelParentListener(private val lifetime: Lifetime, private val panel: LuxFrontendPanel) : HierarchyListener {
  override fun hierarchyChanged(e: HierarchyEvent) {
    if (e.changeFlags and HierarchyEvent.PARENT_CHANGED.toLong() == 0L || !panel.isShowing) return
    lifetime.executeIfAlive { UIUtil.invokeLaterIfNeeded { if (panel.isShowing) panel.adapter.updatePositionForModel() } }
  }
}
