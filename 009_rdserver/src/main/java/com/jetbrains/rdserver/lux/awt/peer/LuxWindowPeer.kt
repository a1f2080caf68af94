package com.jetbrains.rdserver.lux.awt.peer

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.awt.Window

/** The streaming side of a host window: it follows the window's model and paints into it. */
class LuxWindowPeer(lifetime: Lifetime, model: LxPanel, window: Window) : LuxComponentAdapter(lifetime, model, window) {
  fun updateCursorImmediately() {
    updateCursor()
  }
}
