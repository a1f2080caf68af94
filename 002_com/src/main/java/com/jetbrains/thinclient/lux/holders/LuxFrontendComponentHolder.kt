package com.jetbrains.thinclient.lux.holders

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel

/** Holds the panel that shows a streamed panel of the host while the lifetime lasts. */
class LuxFrontendComponentHolder(lifetime: Lifetime, luxId: Int, model: LxPanel) {
  val panel: LuxFrontendPanel = LuxFrontendPanel(lifetime, luxId, model)
}
