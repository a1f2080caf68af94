/*
 * Checks that PortForwardingTabStateUpdater keeps a PortForwardingTabState in step with port
 * events for one controller session. Added ports are sorted by configuration kind into reverse,
 * direct and exposed lists, and each row shows the local port or URL as its value. Name and state
 * changes update the matching row, and a removal deletes it. A second test makes sure a row is
 * still matched by its port after its remote port text has been edited.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PortAttributes
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PortForwardingTabStateUpdaterTest {
  private val state = PortForwardingTabState()
  private val updater = PortForwardingTabStateUpdater(LifetimeDefinition(), state)
  private val session = ClientAppSession(ClientId("client"), ClientType.CONTROLLER)

  /**
   * Builds a forwarded port with an empty set and a fresh presentation, so the ports differ only
   * in number and configuration.
   */
  private fun port(number: Int, configuration: PortConfiguration) = ForwardedPortImpl.create(number, emptySet(), configuration, PortPresentation())

  @Test
  fun `the tab's rows follow the user's forwarded ports, each in the list of its kind`() {
    val reverse = port(7001, PerClientTcpReversedForwardingConfigurationImpl(PortAttributes(7101)))
    val direct = port(7002, PerClientTcpForwardingConfigurationImpl(PortAttributes(7102)))
    val exposed = port(7003, PortConfiguration.UrlExposure("http://localhost:7003/"))
    // The fourth port, a plain TcpForwarding configuration, is expected in no list: the direct
    // list below holds only the 7102 row.
    for (port in listOf(reverse, direct, exposed, port(7004, PortConfiguration.TcpForwarding(PortDirectionType.DIRECT)))) {
      updater.portAdded(session, port)
    }
    // Rows show the local port from PortAttributes, not the forwarded number, so port 7001 appears
    // as 7101.
    assertEquals(listOf("7101"), state.reverseForwardPorts.map { it.localPortValueProperty!!.value })
    assertEquals(listOf("7102"), state.directForwardPorts.map { it.localPortValueProperty!!.value })
    assertEquals(listOf("http://localhost:7003/"), state.exposedPorts.map { it.localPortValueProperty!!.value })

    updater.nameChanged(session, direct, null, "web")
    // A BindFailed state puts its reason into the row's tooltip.
    updater.stateChanged(session, direct, ServerSocketPortState.BindFailed("port taken"))
    val row = state.directForwardPorts.single()
    assertEquals("web", row.name)
    assertEquals("port taken", row.tooltipProperty.value)

    updater.portRemoved(session, reverse)
    assertTrue(state.reverseForwardPorts.isEmpty())
  }

  @Test
  fun `a row whose remote port is being edited is still found by its port`() {
    val direct = port(7002, PerClientTcpForwardingConfigurationImpl(PortAttributes(7102)))
    updater.portAdded(session, direct)
    // The removal that follows must still find the row, so rows are matched by port and not by the
    // edited remote port text.
    state.directForwardPorts.single().remotePortValueProperty.set("80")
    updater.portRemoved(session, direct)
    assertTrue(state.directForwardPorts.isEmpty())
  }
}
