package com.jetbrains.thinclient.projectView

import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdProjectViewModel
import com.jetbrains.codeWithMe.model.RdProjectViewNavigation
import com.jetbrains.codeWithMe.model.projectViewModel
import com.jetbrains.rdclient.client.frontendProjectSession
import com.jetbrains.rdclient.client.protocolModel

/** The host's project view on this client (a project service): its model in the project's protocol, shown by the pane it makes. */
class ThinClientProjectViewPaneBinding(val project: Project) {
  val model: RdProjectViewModel = project.frontendProjectSession.protocolModel.projectViewModel

  fun createPane(): ThinClientProjectViewPane = ThinClientProjectViewPane(this)

  /** Asks the host to navigate to the nodes. */
  fun navigate(ids: List<Int>, requestFocus: Boolean, openInRightSplit: Boolean = false) =
    model.navigate.fire(RdProjectViewNavigation(ids, requestFocus, openInRightSplit))

  companion object {
    fun getInstance(project: Project): ThinClientProjectViewPaneBinding = project.getService(ThinClientProjectViewPaneBinding::class.java)
  }
}
