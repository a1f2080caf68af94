// Stand-in for the IDE host: com.intellij.openapi.actionSystem, plain, called members only.
package com.intellij.openapi.actionSystem

import java.awt.event.KeyEvent
import javax.swing.KeyStroke

/** Key strokes that run an action. */
interface ShortcutSet

class CustomShortcutSet(vararg val keyStrokes: KeyStroke) : ShortcutSet

object CommonShortcuts {
  @JvmField
  val ENTER: ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0))

  @JvmField
  val ESCAPE: ShortcutSet = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))

  private val moveUp = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0))
  private val moveDown = CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0))

  @JvmStatic
  fun getMoveUp(): ShortcutSet = moveUp

  @JvmStatic
  fun getMoveDown(): ShortcutSet = moveDown
}

/** A toolbar of actions: the components of its actions, updated when asked. */
interface ActionToolbar {
  fun updateActionsAsync()

  companion object {
    @JvmField
    val DEFAULT_MINIMUM_BUTTON_SIZE: java.awt.Dimension = java.awt.Dimension(22, 22)

    /** The toolbar that holds [component]: its nearest ancestor that is one. */
    @JvmStatic
    fun findToolbarBy(component: java.awt.Component?): ActionToolbar? =
      generateSequence(component) { it.parent }.filterIsInstance<ActionToolbar>().firstOrNull()
  }
}
