// Working replacement for the rd library: com.jetbrains.rd.actions, called members only.
package com.jetbrains.rd.actions

/** Names a quick fix that a client's tooltip offers, with the text it shows. */
class TooltipActionId(val myActionText: String)

/** Gives the actions that have no registered id an id of their own, for as long as they live. */
class DynamicActionsIdHolder {
  private val ids = java.util.WeakHashMap<com.intellij.openapi.actionSystem.AnAction, String>()
  private var next = 0

  @Synchronized
  fun getOrCreateId(action: com.intellij.openapi.actionSystem.AnAction): String = ids.getOrPut(action) { "dynamic." + next++ }
}

/** The presentation as the client shows it. */
@Suppress("UNUSED_PARAMETER")
fun com.intellij.openapi.actionSystem.Presentation.toModel(action: com.intellij.openapi.actionSystem.AnAction): com.jetbrains.rd.ide.model.PresentationModel =
  com.jetbrains.rd.ide.model.PresentationModel(text, description, isEnabled, isVisible)
