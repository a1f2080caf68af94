// Stand-in for the IDE host: com.intellij.ui, plain, called members only.
package com.intellij.ui

import java.awt.Component
import javax.swing.BorderFactory
import javax.swing.JScrollPane
import javax.swing.event.AncestorEvent
import javax.swing.event.AncestorListener

/** An ancestor listener whose methods do nothing unless overridden. */
abstract class AncestorListenerAdapter : AncestorListener {
  override fun ancestorAdded(event: AncestorEvent) {}

  override fun ancestorRemoved(event: AncestorEvent) {}

  override fun ancestorMoved(event: AncestorEvent) {}
}

object ScrollPaneFactory {
  @JvmStatic
  @JvmOverloads
  fun createScrollPane(view: Component?, withoutBorder: Boolean = false): JScrollPane =
    JScrollPane(view).apply { if (withoutBorder) border = BorderFactory.createEmptyBorder() }
}

object ScreenUtil {
  /** Moves and shrinks [rect] so that it lies within the screen that holds most of it (the default screen). */
  @JvmStatic
  fun fitToScreen(rect: java.awt.Rectangle) {
    if (java.awt.GraphicsEnvironment.isHeadless()) return
    val screen = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().maximumWindowBounds
    rect.width = minOf(rect.width, screen.width)
    rect.height = minOf(rect.height, screen.height)
    rect.x = rect.x.coerceIn(screen.x, screen.x + screen.width - rect.width)
    rect.y = rect.y.coerceIn(screen.y, screen.y + screen.height - rect.height)
  }
}
