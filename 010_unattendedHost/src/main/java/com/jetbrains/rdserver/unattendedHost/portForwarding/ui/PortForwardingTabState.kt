package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData

/** The rows of the port-forwarding tab: reverse forwarded ports, exposed ports and direct forwarded ports. */
internal class PortForwardingTabState {
  /** True while the tab saves its rows as ports: the ports that the save adds already have their rows. */
  @Volatile
  var isSaving: Boolean = false

  val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList()
  val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList()
  val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList()

  fun addForwardedPort(data: ForwardedPortUiData) {
    rowsOf(data).add(data)
  }

  fun removeForwardedPort(data: ForwardedPortUiData) {
    rowsOf(data).remove(data)
  }

  private fun rowsOf(data: ForwardedPortUiData): ViewableList<ForwardedPortUiData> {
    val configuration = data.forwardedPortProperty.value?.configuration
    return when {
      configuration?.isPerClientReversedForwardedPort == true -> reverseForwardPorts
      configuration?.isExposedPort == true -> exposedPorts
      else -> directForwardPorts
    }
  }
}
