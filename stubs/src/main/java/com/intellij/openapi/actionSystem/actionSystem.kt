// Stand-in for the IDE host: com.intellij.openapi.actionSystem, plain, called members only.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project

/** What an action is updated or performed in, with the presentation that an update fills. */
class AnActionEvent(val project: Project?) {
  val presentation: Presentation = Presentation()
}

class Presentation {
  var isVisible: Boolean = true
}

enum class ActionUpdateThread { BGT, EDT }

/** Something the user can do, shown under its text: updated before it is shown, performed when invoked. */
abstract class AnAction(val templateText: String? = null) {
  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  open fun update(e: AnActionEvent) {
  }

  abstract fun actionPerformed(e: AnActionEvent)
}

/** A line between groups of actions; performing it does nothing. */
class Separator : AnAction(null) {
  override fun actionPerformed(e: AnActionEvent) {
  }
}
