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

/** Runs [onDoubleClick] on each double click on the component it is installed on. */
abstract class DoubleClickListener {
  protected abstract fun onDoubleClick(event: java.awt.event.MouseEvent): Boolean

  fun installOn(component: Component) {
    component.addMouseListener(object : java.awt.event.MouseAdapter() {
      override fun mouseClicked(e: java.awt.event.MouseEvent) {
        if (e.clickCount == 2 && onDoubleClick(e)) e.consume()
      }
    })
  }
}

object PopupHandler {
  /** Shows the actions of the registered group [groupId] in a menu on a right click on [component]. */
  @JvmStatic
  fun installPopupMenu(component: javax.swing.JComponent, groupId: String, place: String) {
    component.addMouseListener(object : java.awt.event.MouseAdapter() {
      override fun mousePressed(e: java.awt.event.MouseEvent) {
        if (!e.isPopupTrigger) return
        val group = com.intellij.openapi.actionSystem.ActionManager.getInstance().getAction(groupId)
          as? com.intellij.openapi.actionSystem.ActionGroup ?: return
        val menu = javax.swing.JPopupMenu()
        for (action in group.getChildren(null)) {
          menu.add(javax.swing.JMenuItem(action.templateText).apply {
            addActionListener { action.actionPerformed(com.intellij.openapi.actionSystem.AnActionEvent(null, place = place)) }
          })
        }
        menu.show(component, e.x, e.y)
      }
    })
  }
}

/** The host's helpers for trees. */
class TreeUIHelper private constructor() {
  /** Lets the user find a node by typing its text: this host has no speed search, so it adds nothing. */
  @Suppress("UNUSED_PARAMETER")
  fun installTreeSpeedSearch(tree: javax.swing.JTree) {}

  companion object {
    private val instance = TreeUIHelper()

    @JvmStatic
    fun getInstance(): TreeUIHelper = instance
  }
}
