package com.jetbrains.thinclient.lux.swing

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.adapter.LuxFrontendPanelAdapter
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import java.awt.Graphics
import javax.swing.JPanel

/** Shows a panel of the host on this client: what the host paints, its sizes and cursor, and the components it has shown here. */
class LuxFrontendPanel(lifetime: Lifetime, val luxId: Int, model: LxPanel) : JPanel(null) {
  /** Hears the values that go between the panel and its model, by name. */
  interface LuxComponentSignalListener {
    fun signalReceived(name: String, value: Any?)

    fun signalSent(name: String, value: Any?)
  }

  internal val adapter = LuxFrontendPanelAdapter(lifetime, this, model)

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    adapter.paintComponent(g)
  }

  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) = adapter.addRendererListener(lifetime, listener)

  /** Asks the host to paint the panel again; [repaintFinishCb] runs once it has. */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) = adapter.forceHostToRepaint(repaintFinishCb)
}
