// Stand-in for the IDE host: com.intellij.openapi.actionSystem, plain, called members only.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.project.Project

/** What an action is performed in. */
class AnActionEvent(val project: Project?)

/** Something the user can do, shown under its text. */
abstract class AnAction(val templateText: String?) {
  abstract fun actionPerformed(e: AnActionEvent)
}

/** A line between groups of actions; performing it does nothing. */
class Separator : AnAction(null) {
  override fun actionPerformed(e: AnActionEvent) {
  }
}
