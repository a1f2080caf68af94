// Stand-in for the IDE host: com.intellij.internal.statistic.collectors.fus.ui.persistence, plain, called members only.
package com.intellij.internal.statistic.collectors.fus.ui.persistence

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import java.awt.event.InputEvent

/** Counts the clicks on toolbar actions; this host sends no usage statistics. */
object ToolbarClicksCollector {
  @JvmStatic
  @Suppress("UNUSED_PARAMETER")
  fun record(action: AnAction, place: String, event: InputEvent?, dataContext: DataContext) {}
}
