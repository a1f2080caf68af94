/*
 * Helpers that link lux models and components to the host's window streaming.
 */
package com.jetbrains.rdserver.lux.util

import com.jetbrains.rd.ide.model.LxGraphicsConfiguration
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.services.LuxHostService
import java.awt.Component
import java.awt.GraphicsConfiguration
import java.awt.Window
import javax.swing.SwingUtilities

fun LxGraphicsConfiguration.fromModel(): GraphicsConfiguration = LuxGraphicsConfiguration(this)

/** Whether the component's window is streamed to a client as it is drawn. */
fun isUnderDirectTransfer(component: Component): Boolean {
  // A Window is used as it is; any other component goes by its window ancestor, and for a
  // component outside any window the lookup is made with null.
  val window = component as? Window ?: SwingUtilities.getWindowAncestor(component)
  return LuxHostService.getInstance().findAdapter(window) != null
}
