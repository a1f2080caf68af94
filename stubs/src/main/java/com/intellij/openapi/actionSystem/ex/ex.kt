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
