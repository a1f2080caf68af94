/*
 * Wraps a crumb's context action as a Swing action; performing it starts that action's execution,
 * bound to the crumb's project lifetime.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.platform.util.getLifetime

import java.awt.event.ActionEvent

import javax.swing.AbstractAction

internal class ThinClientBreadcrumbsCollectorRdCrumbContextAction(
  private val action: CrumbAction,
  private val crumb: ThinClientBreadcrumbsCollector.RdCrumb,
  name: String?,
) : AbstractAction(name) {
  override fun actionPerformed(e: ActionEvent?) {
    // A null event is ignored, because its id, command and modifiers fill the CrumbActionEvent.
    val evt = e ?: return
    action.actionExecute.start(crumb.project.getLifetime(), CrumbActionEvent(evt.getID(), evt.getActionCommand(), 0, evt.getModifiers()))
  }
}
