// Stand-in for the IDE host: com.intellij.openapi.actionSystem.ex, plain, called members only.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.util.Key
import javax.swing.JComponent

object ActionUtil {
  /** The actions shown inline beside an item, kept on its presentation. */
  @JvmField
  val INLINE_ACTIONS: Key<List<AnAction>> = Key.create("INLINE_ACTIONS")

  @JvmStatic
  fun updateAction(action: AnAction, event: AnActionEvent) {
    action.update(event)
  }

  @JvmStatic
  fun performAction(action: AnAction, event: AnActionEvent) {
    action.actionPerformed(event)
  }
}

/** An action that is shown as a component of its own. */
interface CustomComponentAction {
  fun createCustomComponent(presentation: Presentation, place: String): JComponent
}

/** The action manager with the host's performing of actions: the action runs, and the result says whether it did. */
class ActionManagerEx internal constructor() : com.intellij.openapi.actionSystem.ActionManager() {
  fun performWithActionCallbacks(action: AnAction, event: AnActionEvent, performRunnable: Runnable): AnActionResult {
    performRunnable.run()
    return AnActionResult.PERFORMED
  }
}

class AnActionResult private constructor(val isPerformed: Boolean) {
  companion object {
    @JvmField
    val PERFORMED: AnActionResult = AnActionResult(true)
  }
}

/** Paints the background of a toolbar button as the look and feel draws it. */
class ActionButtonLook {
  fun paintBackground(g: java.awt.Graphics, component: javax.swing.JComponent) {
    g.color = component.background
    g.fillRect(0, 0, component.width, component.height)
  }

  fun updateUI() {}

  companion object {
    @JvmField
    val SYSTEM_LOOK: ActionButtonLook = ActionButtonLook()
  }
}
