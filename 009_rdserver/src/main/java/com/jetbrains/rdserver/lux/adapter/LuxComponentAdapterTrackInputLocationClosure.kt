package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.luxModel
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rdserver.core.protocol
import java.awt.Component
import java.util.function.Consumer
import javax.swing.SwingUtilities

/** Tells the client where text input goes in a streamed window: at the focused component, or nowhere. */
internal class LuxComponentAdapterTrackInputLocationClosure(private val adapter: LuxComponentAdapter) : Consumer<Component?> {
  override fun accept(component: Component?) {
    val model = adapter.session?.protocol?.luxModel?.windows?.get(adapter.luxId) ?: return
    model.inputLocation.set(component?.let { SwingUtilities.convertPoint(it, 0, 0, adapter.window).toLx() })
  }
}
