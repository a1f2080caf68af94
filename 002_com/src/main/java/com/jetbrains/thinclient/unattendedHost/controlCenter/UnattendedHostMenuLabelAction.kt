package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.openapi.util.Key
import com.jetbrains.thinclient.core.ThinClientBackend
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost
import com.jetbrains.thinclient.unattendedHost.controlCenter.ui.HostLabelDropdown
import javax.swing.JComponent

/**
 * The main toolbar's label of the unattended host that this client controls, shown while it controls one: the host's
 * name beside its status; a click shows or hides the name.
 */
class UnattendedHostMenuLabelAction : AnAction(), CustomComponentAction {
  @Volatile
  private var showHostName = true

  override fun update(e: AnActionEvent) {
    e.presentation.isVisible = ThinClientUnattendedHostControlHost.getInstance().session.value != null
    e.presentation.text = ThinClientBackend.presentableName()
  }

  override fun actionPerformed(e: AnActionEvent) {
    showHostName = !showHostName
    (e.inputEvent?.component as? HostLabelDropdown)?.updateShowState(showHostName)
  }

  override fun createCustomComponent(presentation: Presentation, place: String): JComponent = HostLabelDropdown(this, place, presentation)

  companion object {
    /** The presentation's property that holds the host's status. */
    @JvmField
    val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("UnattendedHostMenuLabelAction.status")
  }
}
